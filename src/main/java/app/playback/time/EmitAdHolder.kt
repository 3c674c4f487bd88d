/*
 * Emits the AdHolder object on the view model's error state flow.
 */
package app.playback.time

private suspend fun PlayerViewModel.emitAdHolder() {
    this.errorStateFlow.emit(AdHolder)
}
