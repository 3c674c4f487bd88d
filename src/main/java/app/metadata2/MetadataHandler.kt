/*
 * Turns timed metadata from Media3 analytics callbacks into MetadataParsed events. onMetadata
 * first resolves the playlist item's source id from the timeline. buildMetadata then computes a
 * time in seconds from the presentation time and window offsets. generateMetadata converts ID3
 * frames or emsg messages into typed entries. Dispatch runs on a coroutine scope made from the
 * session context, and dispose cancels that scope, so nothing launched afterwards runs.
 */
package app.metadata2

import alsania.PlayerSource as DefaultPlayerSource
import source.Source as PlayerSource
import alsania.SourceResolver
import android.util.Pair
import app.ads.flow.VodWindowInformation
import scope.createLogger
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB as SingleSource
import app.playback.PlaybackState
import app.playback.PlayerStore
import app.playback.events.MetadataParsed
import app.player5.PlaybackController
import app.player5.TimelineUtils
import app.typed.Metadata
import app.typed.Typed
import bridge.JsBridge
import conversion.convertNode
import conversion.filterNonNullItems
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import metadata.emsg.EventMessage
import session.SessionContext
import source.config.SourceItem as SourceType
import timing.OffsetCalculator
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.metadata.id3.Id3Frame

internal class MetadataHandler(
    sessionContext: SessionContext,
    private val provider: PlayerStore,
    val resolver: SourceResolver,
    private val settings: MainHandlerDispatcher,
    val featureFlags: PlaybackController,
) : AnalyticsListener,
    JsBridge {
    private val scope = sessionContext.createLogger()

    override fun onMetadata(
        event: AnalyticsListener.EventTime,
        request: androidx.media3.common.Metadata,
    ) {
        if (request.length() != 0) {
            // Without a media period there is no period uid or timeline to resolve, so the
            // metadata is dropped.
            val mediaPeriodId = event.mediaPeriodId ?: return
            val objectFrameId = mediaPeriodId.periodUid
            // A Pair uid marks a period inside a playlist. Any other uid becomes a SingleSource,
            // which the following when ignores, so only playlist metadata is ever dispatched.
            val timelineKey = when (objectFrameId) {
                is Pair<*, *> -> Playlist(objectFrameId)
                else -> SingleSource(objectFrameId)
            }

            when (timelineKey) {
                is Playlist -> {
                    // A null id means the period matched no source, and nothing is dispatched.
                    val sourceId = TimelineUtils.getSourceIdForPeriod(event.timeline, mediaPeriodId)

                    if (sourceId != null) {
                        // The callback supplies the current player time and is used only when the
                        // metadata has no presentation time.
                        val item =
                            buildMetadata(
                                request,
                                resolver.getSourceById(sourceId),
                                timelineKey,
                            ) { featureFlags.getCurrentTime() }

                        // The type of the first entry is used for the whole metadata list.
                        val type = (item?.entries?.getOrNull(0) as Typed?)?.type

                        // Item is null when the first entry is neither an ID3 frame nor an emsg
                        // message. Type is null when the converted list is empty or its first
                        // entry has no type.
                        if (item != null && type != null) {
                            scope.launch {
                                settings.dispatchEvent(MetadataParsed(item, type))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    /**
     * Returns time in seconds. Example: presentationTimeUs 2,500,000 gives 2.5. A window at
     * positionInWindowUs 10,000,000 with windowOffsetMs 0 gives startMs 10,000. For VOD the result
     * is 10 + 2.5 = 12.5. For live non-HLS with offsetMs 3000 it is 15.5.
     */
    fun buildMetadata(
        request: androidx.media3.common.Metadata,
        source: PlayerSource,
        helper: Playlist,
        getScrubTimestamp: () -> Double,
    ): Metadata? {
        val presentationTimeUs = request.presentationTimeUs
        var time: Double

        // -9223372036854775807L is C.TIME_UNSET
        if (presentationTimeUs == -9223372036854775807L) {
            time = getScrubTimestamp()
        } else {
            time = presentationTimeUs / 1000000.0

            // Precondition: the resolved source must be a DefaultPlayerSource, otherwise this cast
            // throws ClassCastException.
            val playerSource = source as DefaultPlayerSource
            // Null window information leaves time relative to the period.
            val windowInformation =
                provider
                    .createSession(PlaybackState::class, playerSource.id)
                    .contentState
                    .state.value

            val scrubTimestamp: Double? =
                if (windowInformation != null) {
                    // The window is looked up by the playlist item's uid in the current playback
                    // info. A missing window also leaves the relative time.
                    val window = TimelineUtils.getWindow(featureFlags.getPlaybackInfo(), helper.uid)
                    if (window != null) {
                        val windowOffsetMs = OffsetCalculator.windowOffsetMs(windowInformation)
                        val startMs = Util.usToMs(window.positionInWindowUs) + windowOffsetMs
                        if (windowInformation is VodWindowInformation) {
                            startMs / 1000.0 + time
                        } else {
                            val absoluteTime = startMs / 1000.0 + time
                            // Only non-HLS live sources add the window information's offsetMs. HLS
                            // keeps the absolute time as is.
                            if (playerSource.config.type != SourceType.Hls) {
                                absoluteTime + windowInformation.offsetMs / 1000.0
                            } else {
                                absoluteTime
                            }
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }

            time = scrubTimestamp ?: time
        }

        // The entries do not depend on the computed time, and a null result discards that time
        // too.
        val entries = generateMetadata(request)

        return if (entries != null) Metadata(entries, time) else null
    }

    /**
     * The conversion is chosen by the first entry's type alone. Later entries of another type fail
     * the safe cast and are skipped, as are ID3 frames whose convertNode yields null. Callers must
     * pass non-empty metadata, which onMetadata guarantees.
     */
    private fun generateMetadata(
        request: androidx.media3.common.Metadata,
    ): ArrayList<Typed>? =
        when (request.get(0)) {
            is Id3Frame -> {
                ArrayList<Typed>().apply {
                    request.filterNonNullItems().forEach { frame ->
                        (frame as? Id3Frame)
                            ?.convertNode()
                            ?.let { add(it) }
                    }
                }
            }

            is androidx.media3.extractor.metadata.emsg.EventMessage -> {
                ArrayList<Typed>().apply {
                    request.filterNonNullItems().forEach { frame ->
                        (frame as? androidx.media3.extractor.metadata.emsg.EventMessage)
                            ?.let {
                                // Copies the Media3 message into the app's EventMessage, turning
                                // an unset duration into null.
                                EventMessage(
                                    schemeIdUri = it.schemeIdUri,
                                    value = it.value,
                                    // -9223372036854775807L is C.TIME_UNSET
                                    durationMs = if (it.durationMs == -9223372036854775807L) null else it.durationMs,
                                    id = it.id,
                                    messageData = it.messageData,
                                )
                            }?.let { add(it) }
                    }
                }
            }

            else -> {
                null
            }
        }
}
