package app.selection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

/**
 * Forwards changes of the audio track state, without its current value, to [StateCollector].
 */
class AudioTrackCollector(private val session: PlaybackSession) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The first emission, the current state, is dropped; only later audio track changes reach
        // StateCollector.
        session.bus.getSnapshot().ownerState.state
            .drop(1)
            .collect(StateCollector(session, 1))

    }

}
