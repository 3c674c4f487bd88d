package app.playback.time

/**
 * Emits [ErrorEvent.STATE_CHANGED] on the player's event flow.
 */
class PausedStateEmitter(private val player: PlayerViewModel) {
    suspend fun emit() {
        // The same STATE_CHANGED event is sent for every state, including paused.
        player.errorStateFlow.emit(ErrorEvent.STATE_CHANGED)
    }
}
