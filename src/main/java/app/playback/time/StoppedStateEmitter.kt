package app.playback.time

/**
 * Emits [ErrorEvent.STATE_CHANGED] on the player's event flow.
 */
class StoppedStateEmitter(private val player: PlayerViewModel) {
    suspend fun emit() {
        // A stop sends the identical STATE_CHANGED event, with no stop-specific payload.
        player.errorStateFlow.emit(ErrorEvent.STATE_CHANGED)
    }
}
