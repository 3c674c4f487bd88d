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
                .renditionState
                .state
                .value
                .targetLatency
        // The source's target latency is set again as the live offset (null: unset), then prepare
        // is called on the player thread.
        owner.retryPolicy.seek(offset)
        val player = owner.sourceStore
        player.runBlocking { player.player.prepare() }
    }
}
