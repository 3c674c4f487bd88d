package app.playback.time

/**
 * Emits [ErrorEvent.STATE_CHANGED] on the player's event flow.
 */
class ErrorStateEmitter(private val player: PlayerViewModel) {
    suspend fun emit() {
        // An error sends STATE_CHANGED, carrying no error details or exception.
        player.errorStateFlow.emit(ErrorEvent.STATE_CHANGED)
    }
}
