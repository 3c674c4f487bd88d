package app.playback.time

import kotlinx.coroutines.delay

// Refreshes the current playback controls every 500 ms, forever.
private suspend fun PlayerViewModel.pollLoop() {
    while (true) {
        // Read anew each pass, so a swapped helper is used; null skips.
        mediaControls?.updateProgress()
        delay(500L)
    }
}
