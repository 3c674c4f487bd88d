/*
 * Sends the CONNECTION_LOST error event to the view model's error flow.
 */
package app.playback.time

private suspend fun PlayerViewModel.emitConnectionLost() {
    this.errorStateFlow.emit(ErrorEvent.CONNECTION_LOST)
}
