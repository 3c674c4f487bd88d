/*
 * Hides the playback controls once idleTimeoutMs passes, unless the coroutine is cancelled first.
 */
package app.playback.time

import kotlinx.coroutines.delay

internal suspend fun PlayerViewModel.delayThenRefresh() {
    delay(this.idleTimeoutMs)
    this.setControlsVisible(false)
}
