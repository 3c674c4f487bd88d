/*
 * Sends the CONTENT_UNAVAILABLE error event to the view model's error flow.
 */
package app.playback.time

internal suspend fun PlayerViewModel.emitContentUnavailable() {
    this.errorStateFlow.emit(ErrorEvent.CONTENT_UNAVAILABLE)
}
