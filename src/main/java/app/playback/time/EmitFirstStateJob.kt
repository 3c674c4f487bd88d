/*
 * Emits PlayerUiState.Hidden into _playerUiState; private, so usable only within this file.
 */
package app.playback.time

private suspend fun PlayerViewModel.emitFirstStateJob() {
    _playerUiState.emit(PlayerUiState.Hidden)
}
