/*
 * Emits PlayerUiState.Visible into _playerUiState; private, so usable only within this file.
 */
package app.playback.time

private suspend fun PlayerViewModel.emitSecondStateJob() {
    _playerUiState.emit(PlayerUiState.Visible)
}
