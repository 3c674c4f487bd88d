/*
 * Emits the ResetEvent object on the view model's error state flow.
 */
package app.playback.time

private suspend fun PlayerViewModel.emitResetEvent() {
    this.errorStateFlow.emit(ResetEvent)
}
