package app.selection

import kotlinx.coroutines.CoroutineScope

/**
 * Forwards the text track state to [StateCollector] in text mode.
 */
class TextTrackCollector(private val session: PlaybackSession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without drop, the current text track state is forwarded as well.
        session.bus.getSnapshot().sourceState.state
            .collect(StateCollector(session, 2))
    }
}
