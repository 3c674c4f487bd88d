/*
 * Sends the PLAYBACK_FAILED error event to the view model's error flow.
 */
package app.playback.time

private suspend fun PlayerViewModel.emitPlaybackFailed() {
    this.errorStateFlow.emit(ErrorEvent.PLAYBACK_FAILED)
}
