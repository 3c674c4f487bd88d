/*
 * Emits LoadingState on the view model's loadState flow.
 */
package app.playback.time

import app.login2.LoadingState

private suspend fun PlayerViewModel.emitLoadingState() {
    this.loadState.emit(LoadingState)
}
