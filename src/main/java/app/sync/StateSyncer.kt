/*
 * Keeps the selected subtitle track and posts change events for it. The init block feeds the
 * remote connection state to ItemFlowCollector kind 0, which runs observeEvents (network state,
 * kind 2) in stateJob on connect and observeItems (metadata state, kind 1) in eventJob on
 * disconnect. dispose cancels the scope and with it these collections.
 */
package app.sync

import app.playback.SourceStateStoreWrapper
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.playback.events.SubtitleChanged
import app.playback.events.SubtitleTrackChanged
import app.selection.EventDispatcher
import session.SessionContext
import media.subtitles.SubtitleTrack
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import bridge.JsBridge
import scope.createLogger

class StateSyncer(
    private val container: SourceStateStoreWrapper,
    private val eventBus: EventDispatcher,
    internal val preferences: DefaultTrackSelector,
    coroutineContext: SessionContext
) : JsBridge {
    internal val scope = coroutineContext.createLogger()

    internal var stateJob: Job? = null
    internal var eventJob: Job? = null

    /**
     * currentItem is the last track received by either collector; lastItem is written only by kind
     * 1 and decides when the track selector's parameters are reset.
     */
    internal var currentItem: SubtitleTrack? = null
    internal var lastItem: SubtitleTrack? = null

    internal fun postItemChange(previous: SubtitleTrack?, current: SubtitleTrack?) {
        // Equal tracks post nothing, so null to null or the same track twice sends no events.
        if (current == previous) return

        eventBus.dispatchEvent(SubtitleTrackChanged(previous, current))
        eventBus.dispatchEvent(SubtitleChanged(previous, current))
    }

    internal suspend fun observeItems() {
        container.sourceState.metadataState.state.collect(ItemFlowCollector(this, 1))
    }

    internal suspend fun observeEvents() {
        container.sourceState.networkState.state.collect(ItemFlowCollector(this, 2))
    }

    init {
        scope.launch {
            container.delegate.reducer.remoteConnectionState.state.collect(ItemFlowCollector(this@StateSyncer, 0))
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
