package app.sync

import kotlinx.coroutines.flow.combine

/**
 * Nothing is emitted until all four flows have produced a value. After that, any change re-sends
 * only the current mute value.
 */
internal suspend fun ItemListSyncer.combineStatesCoroutine() {
    val item = container.getSourceState()
    val emitter = ConnectionStateCollector(this, 1)

    combine(
        item.durationState.state,
        item.muteState.state,
        item.speedState.state,
        item.bufferState.state
    ) { _, muted, _, refreshing ->
        muted
    }.collect(emitter)
}
