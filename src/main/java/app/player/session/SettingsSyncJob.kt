package app.player.session

import app.playback.SourceStateStoreWrapper
import app.playback.getListForSelected
import kotlinx.coroutines.flow.combine
import dispatch.PlayerEventDispatcher
import kotlinx.coroutines.CoroutineScope
import connection.ConnectionState
import app.playback.events.VideoQualitiesChanged
import app.playback.events.VideoQualityAdded
import app.playback.events.VideoQualityRemoved
import media.quality.VideoQuality

/** The available-video-quality job that [JobHolder] runs: combines the source's qualities per period, its active period and the remote connection state, and announces what changed on [playerEvents]. */
class SettingsSyncJob(
    private val sourceStore: SourceStateStoreWrapper,
    private val defaults: JobHolder,
    private val playerEvents: PlayerEventDispatcher,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Emits a Triple whenever any of the three flows changes, but only after each has emitted at
     * least once. The call returns only when collection ends.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        combine(
            sourceStore.sourceState.volumeState.state,
            sourceStore.sourceState.durationState.state,
            sourceStore.delegate.getReducer().remoteConnectionState.state
        ) { defaultValue, previewValue, connection ->
            Triple(defaultValue, previewValue, connection)
        }.collect { (_, _, connection) ->
            // The first commit's collector for this job is MultiStepCollector kind 14 (left out,
            // a merged grab-bag); this is its body. Connected and Disconnecting count as casting,
            // as in PlayerSource, and while casting no local quality is offered.
            val casting = connection == ConnectionState.Connected || connection == ConnectionState.Disconnecting
            val oldItems = if (defaults.attached) emptyList() else defaults.items as List<VideoQuality>
            val newItems = if (casting) emptyList() else getListForSelected(sourceStore.sourceState) ?: emptyList()
            defaults.items = newItems
            defaults.attached = casting
            // Removals go out before additions, and the aggregate change is last.
            if (oldItems == newItems) return@collect
            for (item in oldItems - newItems) playerEvents.dispatchEvent(VideoQualityRemoved(item))
            for (item in newItems - oldItems) playerEvents.dispatchEvent(VideoQualityAdded(item))
            playerEvents.dispatchEvent(VideoQualitiesChanged(oldItems, newItems))
        }
    }
}
