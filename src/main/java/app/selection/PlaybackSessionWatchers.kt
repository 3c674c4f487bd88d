package app.selection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/*
 * The four coroutines PlaybackSession launches on its scope (the first text names their classes
 * and StateCollector holds their bodies): each collects one of the player store's states into
 * StateCollector's kind. The store's states start at null; a null is not handed on (a guess: the
 * collector casts each value and has nothing to do before a source or a quality is set).
 */

/** The active source id: on each change the playing audio format is mirrored again (kind 2). */
class WatchAllFormatsTask(private val session: PlaybackSession, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.bus.getSnapshot().sourceState.state.filterNotNull().collect(StateCollector(session, 2))
    }
}

/** The playing audio quality, reported with the one before it (kind 0). */
class WatchAllAudioQualitiesTask(private val session: PlaybackSession, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.bus.getSnapshot().mediaState.state.filterNotNull().collect(StateCollector(session, 0))
    }
}

/** The playing video quality, reported with the one before it (kind 1). */
class WatchAllVideoQualitiesTask(private val session: PlaybackSession, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.bus.getSnapshot().ownerState.state.filterNotNull().collect(StateCollector(session, 1))
    }
}

/** The active source id again: on each change the playing video format is mirrored (kind 3). */
class WatchAllTextFormatsTask(private val session: PlaybackSession, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.bus.getSnapshot().sourceState.state.filterNotNull().collect(StateCollector(session, 3))
    }
}
