package app.playback.time

import kotlinx.coroutines.delay

private suspend fun PlayerViewModel.delayThenRefresh() {
    // Cancelling this coroutine during the delay leaves the controls visible.
    delay(this.controlsHideDelay)
    this.setControlsVisible(false)
}
