/*
 * Waits fifteen minutes, sets paused, then force-closes five seconds later.
 */
package app.playback.time

import kotlinx.coroutines.delay

internal suspend fun PlayerViewModel.releaseAfterTimeoutJob() {
    delay(900_000)
    isPaused.value = true
    delay(5_000)
    onPlayerAction(CloseMode.FORCECLOSE)
}
