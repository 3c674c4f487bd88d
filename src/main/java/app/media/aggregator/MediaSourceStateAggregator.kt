/*
 * Holds the per-source state and collaborators shared by the aggregator jobs: a coroutine scope, a
 * timeline state flow, and flags for active, released and reported. On creation it registers a
 * timeline listener on the player as an audio listener. dispose removes that listener and cancels
 * the scope, which ends any jobs still running. onSourceLoaded runs once timing is known; it
 * builds track configurations on the configured dispatcher, publishes them under the combined
 * period id, and dispatches the active period at most once.
 */
package app.media.aggregator

import androidx.media3.common.Timeline
import app.period.SelectionHandler as SelectionCache
import app.playback.SetActivePeriodId
import app.playback.SourceStateStoreWrapper
import app.player.selection.AdaptiveTrackSelector
import app.player5.PlaybackController
import app.selection.TrackPublisher
import bridge.JsBridge
import dispatch.PlayerEventDispatcher
import player.buffer.StreamContext
import app.media.aggregator.AggregatorTimelineListener as ThumbnailEventListener
import androidx.media3.exoplayer.source.MediaPeriod
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import scope.createLogger
import session.CoroutineContextHolder

class MediaSourceStateAggregator(
    val aggregatorId: String,
    contextHolder: CoroutineContextHolder,
    val eventBus: SourceStateStoreWrapper,
    val player: PlaybackController,
    val timelineProvider: TimelineProvider,
    val sourceInfoStore: TrackPublisher,
    val sourceRepository: StreamContext,
    val selectionCache: SelectionCache,
    val statePublisher: AdaptiveTrackSelector,
    val errorReporter: PlayerEventDispatcher,
    val dispatchers: CoroutineDispatchers,
) : JsBridge {

    val scope = contextHolder.createLogger("MediaSourceStateAggregator")
    val renderers = player.runBlocking { player.renderers }
    /**
     * Starts as null; PrepareSourceJob passes this flow to CombinedPeriodRequest and waits for its
     * first result.
     */
    val stateFlow = MutableStateFlow<Timeline?>(null)
    val timelineListener = ThumbnailEventListener(this)

    var isActive: Boolean = false

    var isReleased: Boolean = false

    /**
     * Once true, onSourceLoaded stops dispatching SetActivePeriodId; it is set either on the first
     * load or on release.
     */
    var hasReported: Boolean = false

    init {
        player.addAudioListener(timelineListener)
    }

    override fun dispose() {
        player.removeAudioListener(timelineListener)
        scope.cancel()
    }

    internal companion object {
        suspend fun onSourceLoaded(
            aggregator: MediaSourceStateAggregator,
            playlistId: CombinedPeriodId,
            mediaPeriod: MediaPeriod,
            timeline: Timeline,
        ) {
            // If the source was released while timing was being awaited, the load does nothing.
            if(aggregator.isReleased) return

            val trackGroups =
                mediaPeriod.trackGroups

            val result =
                withContext(aggregator.dispatchers.dispatcher) {
                    SourceLoadBlock(
                        aggregator,
                        trackGroups,
                        playlistId,
                        timeline,
                    ).run()
                }

            val configurations =
                result.tracks

            aggregator
                .sourceInfoStore
                .publishTracks(playlistId, configurations)

            // The active period is reported only once per aggregator.
            if (!aggregator.hasReported) {
                aggregator.hasReported = true

                aggregator
                    .eventBus
                    .dispatch(
                        SetActivePeriodId(
                            aggregator.aggregatorId,
                            playlistId.playlist,
                        )
                    )
            }
        }
    }
}
