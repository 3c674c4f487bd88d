package app.sync

import app.playback.getMergedTrackList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * Nothing is emitted until all four flows have produced a value. After that, any change re-sends
 * the merged track list (side-loaded and the active period's, less the removed ones).
 */
internal suspend fun ItemListSyncer.combineStatesCoroutine() {
    val item = container.sourceState
    val emitter = ConnectionStateCollector(this, 1)

    combine(
        item.durationState.state,
        item.muteState.state,
        item.speedState.state,
        item.bufferState.state
    ) { _, muted, _, refreshing ->
        getMergedTrackList(item)
    }.collect(emitter)
}

/** The local list's collection as the coroutine that ConnectionStateCollector launches on the syncer's scope. */
internal class CombineStatesCoroutine(private val syncer: ItemListSyncer, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncer.combineStatesCoroutine()
}
