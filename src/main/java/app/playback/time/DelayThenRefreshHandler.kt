/*
 * Waits 400 ms, then lets the view model pause if seeking.
 */
package app.playback.time

import kotlinx.coroutines.delay

internal suspend fun PlayerViewModel.delayThenRefreshHandler() {
    delay(400L)
    this.pauseIfSeeking()
}
