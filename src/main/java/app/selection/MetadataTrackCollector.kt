package app.selection

import kotlinx.coroutines.CoroutineScope

/**
 * Forwards the text track state to [StateCollector] in metadata mode.
 */
class MetadataTrackCollector(private val session: PlaybackSession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collects the same textTracks flow as TextTrackCollector, current value included.
        session.bus.getSnapshot().sourceState.state
            .collect(StateCollector(session, 3))
    }
}
