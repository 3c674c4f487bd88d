package app.selection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

/**
 * Forwards changes of the video track state, without its current value, to [StateCollector].
 */
class VideoTrackCollector(private val session: PlaybackSession) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // drop(1) skips the first emission, which is the current state, so only later changes are
        // forwarded.
        session.bus.getSnapshot().mediaState.state
            .drop(1)
            .collect(StateCollector(session, 0))
    }

}
