package app.playback.time

/**
 * Emits [ErrorEvent.STATE_CHANGED] on the player's event flow.
 */
class PlayingStateEmitter(private val player: PlayerViewModel) {
    suspend fun emit() {
        // The event carries no state; all six emitters send this identical event.
        player.errorStateFlow.emit(ErrorEvent.STATE_CHANGED)
    }
}
