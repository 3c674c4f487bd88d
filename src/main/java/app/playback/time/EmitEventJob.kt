/*
 * Pushes LoadingState into loadState; private, so callable only within this file.
 */
package app.playback.time

import app.login2.LoadingState

private suspend fun PlayerViewModel.emitEventJob() {
    loadState.emit(LoadingState)
}
