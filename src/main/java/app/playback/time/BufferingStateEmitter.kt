package app.playback.time

/**
 * Emits [ErrorEvent.STATE_CHANGED] on the player's event flow.
 */
class BufferingStateEmitter(private val player: PlayerViewModel) {
    suspend fun emit() {
        // Buffering is not distinguishable from other states by this event alone.
        player.errorStateFlow.emit(ErrorEvent.STATE_CHANGED)
    }
}
