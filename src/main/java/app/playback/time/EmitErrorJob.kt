/*
 * Publishes an ErrorState wrapping the given exception through loadState.
 */
package app.playback.time

import app.login2.ErrorState

internal suspend fun PlayerViewModel.emitErrorJob(exception: Exception) {
    loadState.emit(ErrorState(exception))
}
