package alsania

import app.playback.PlaybackState

internal class LiveEdgeUpdateAction(
    private val owner: ExoPlayerErrorRecovery
) {
    /**
     * Does nothing without an active source.
     */
    suspend fun run() {
        val source = owner.sourceRepository.activeSource ?: return
        val id = source.sourceUrl
        val offset =
            owner.sourceProvider.createSession(PlaybackState::class, id)
                .playerState
                .flow
                .value
                .elapsedRealTimeEpochOffset
        // The retry policy decides the wait from the source's epoch offset. prepare is then called
        // on the player thread.
        owner.retryPolicy.awaitRetry(offset)
        val player = owner.sourceStore
        player.runOnPlayerThread { player.prepare() }
    }
}
