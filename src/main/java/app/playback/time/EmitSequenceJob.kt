/*
 * Emits LoadingState to loadState first, then Visible to _playerUiState.
 */
package app.playback.time

import app.login2.LoadingState

internal suspend fun PlayerViewModel.emitSequenceJob() {
    loadState.emit(LoadingState)
    _playerUiState.emit(PlayerUiState.Visible)
}
