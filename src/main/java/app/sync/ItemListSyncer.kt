/*
 * Turns subtitle track lists into removed, added and changed events on an event dispatcher.
 * syncItems diffs an incoming list against the two stored lists. observeState feeds the source's
 * track list to a ConnectionStateCollector of kind 2, and the init block feeds the remote
 * connection state to one of kind 0. Jobs launched on scope end when dispose cancels it.
 */
package app.sync

import app.playback.SourceStateStoreWrapper
import app.playback.events.SubtitleAdded
import app.playback.events.SubtitleRemoved
import app.playback.events.SubtitleTrackAdded
import app.playback.events.SubtitleTrackRemoved
import app.playback.events.SubtitleTracksChanged
import app.selection.EventDispatcher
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
    private val eventBus: EventDispatcher
) : JsBridge {

    var refreshJob: Job? = null
    var combineJob: Job? = null

    val scope = coroutineContext.createLogger()

    /**
     * syncItems reads both lists but never assigns them, so later diffs are taken against the same
     * stored lists until something else updates them.
     */
    var previousItems: List<SubtitleTrack> = emptyList()
    var currentItems: List<SubtitleTrack> = previousItems

    /**
     * Computes a diff between the previous and current lists and the incoming list. Forced tracks
     * are ignored on both sides. For example, old [a, b] and new [b, c] give removed [a] and added
     * [c].
     */
    fun syncItems(next: List<SubtitleTrack>) {
        // The stored lists are concatenated, so a track held in both and missing from next appears
        // twice in removedItems and its removal events go out twice.
        val oldItems = (previousItems + currentItems).filterNot { it.isForced }
        val newItems = next.filterNot { it.isForced }

        // List minus drops every occurrence of each element found in the other list, so order and
        // duplicates within next do not create added items.
        val removedItems = oldItems - newItems
        val addedItems = newItems - oldItems

        // All per-track removal events are sent before any addition events, each event type in its
        // own loop.
        for (item in removedItems) eventBus.dispatchEvent(SubtitleTrackRemoved(item))
        for (item in removedItems) eventBus.dispatchEvent(SubtitleRemoved(item))
        for (item in addedItems) eventBus.dispatchEvent(SubtitleTrackAdded(item))
        for (item in addedItems) eventBus.dispatchEvent(SubtitleAdded(item))

        // The summary event follows the per-track ones and is sent only when something changed;
        // two empty lists send nothing.
        if (removedItems.isEmpty() && addedItems.isEmpty()) return
        eventBus.dispatchEvent(SubtitleTracksChanged(oldItems, newItems))
    }

    internal suspend fun observeState() {
        container.sourceState.tracks.state.collect(ConnectionStateCollector(this, 2))
    }

    init {
        scope.launch {
            container.delegate.reducer.remoteConnectionState.state.collect(ConnectionStateCollector(this@ItemListSyncer, 0))
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
