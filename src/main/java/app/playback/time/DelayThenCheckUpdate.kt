/*
 * After prefetchDelayMs, clears loading and resumes player2 unless a seek is underway.
 */
package app.playback.time

import kotlinx.coroutines.delay

internal suspend fun PlayerViewModel.delayThenCheckUpdate() {
    delay(this.prefetchDelayMs)
    if (this.isLoadingNow() && !this.isSeeking) {
        this.setLoading(false)
        this.player2.resumePlayback()
    }
}
