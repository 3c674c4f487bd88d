package app.playback.time

import kotlinx.coroutines.delay

private suspend fun PlayerViewModel.delayThenCheckUpdate() {
    delay(this.loadingCheckDelay)
    // Clears loading and resumes play only if still loading and not seeking.
    if (this.isLoadingNow() && !this.isSeeking) {
        this.setLoading(false)
        this.player2.play()
    }
}
