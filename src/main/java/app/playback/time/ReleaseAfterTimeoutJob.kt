package app.playback.time

import kotlinx.coroutines.delay

private suspend fun PlayerViewModel.releaseAfterTimeoutJob() {
    // 900_000 ms is 15 minutes. Cancelling in either delay skips pause and close.
    delay(900_000)
    _paused.set(true)
    delay(5_000)
    closeMode(CloseMode.FORCECLOSE)
}
