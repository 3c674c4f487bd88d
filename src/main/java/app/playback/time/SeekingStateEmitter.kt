package app.playback.time

/**
 * Emits [ErrorEvent.STATE_CHANGED] on the player's event flow.
 */
class SeekingStateEmitter(private val player: PlayerViewModel) {
    suspend fun emit() {
        // A seek emits the generic STATE_CHANGED, not a seek-specific event.
        player.errorStateFlow.emit(ErrorEvent.STATE_CHANGED)
    }
}
