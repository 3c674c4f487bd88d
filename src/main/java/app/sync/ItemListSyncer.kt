package app.sync

import app.playback.SourceStateStoreWrapper
import app.playback.events.SubtitleAdded
import app.playback.events.SubtitleRemoved
import app.playback.events.SubtitleTrackAdded
import app.playback.events.SubtitleTrackRemoved
import app.playback.events.SubtitleTracksChanged
import dispatch.PlayerEventDispatcher
import session.SessionContext
import media.subtitles.SubtitleTrack
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import bridge.JsBridge
import scope.createLogger

class ItemListSyncer(
    coroutineContext: SessionContext,
    internal val container: SourceStateStoreWrapper,
    private val eventBus: PlayerEventDispatcher
) : JsBridge {

    internal var refreshJob: Job? = null
    internal var combineJob: Job? = null

    internal val scope = coroutineContext.createLogger()

    internal var previousItems: List<SubtitleTrack> = emptyList()
    internal var currentItems: List<SubtitleTrack> = previousItems

    /**
     * Computes a diff between the previous and current lists and the incoming list. Removed tracks
     * are ignored on both sides. For example, old [a, b] and new [b, c] give removed [a] and added
     * [c].
     */
    internal fun syncItems(next: List<SubtitleTrack>) {
        val oldItems = (previousItems + currentItems).filterNot { it.removed }
        val newItems = next.filterNot { it.removed }

        val removedItems = oldItems - newItems
        val addedItems = newItems - oldItems

        // All removals are sent before any additions. Within each group, every Track-named event
        // goes out before the plain one.
        for (item in removedItems) eventBus.dispatchEvent2(SubtitleTrackRemoved(item))
        for (item in removedItems) eventBus.dispatchEvent2(SubtitleRemoved(item))
        for (item in addedItems) eventBus.dispatchEvent2(SubtitleTrackAdded(item))
        for (item in addedItems) eventBus.dispatchEvent2(SubtitleAdded(item))

        // The summary event is only sent when something was added or removed.
        if (removedItems.isEmpty() && addedItems.isEmpty()) return
        eventBus.dispatchEvent2(SubtitleTracksChanged(oldItems, newItems))
    }

    internal suspend fun observeState() {
        container.sourceState.seekState.flow.collect(ConnectionStateCollector(this, 2))
    }

    /**
     * The speed-state collector lives until dispose cancels the scope.
     */
    init {
        scope.launch {
            container.delegate.playbackState().speedState.state.collect(ConnectionStateCollector(this@ItemListSyncer, 0))
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
