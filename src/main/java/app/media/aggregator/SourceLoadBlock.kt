package app.media.aggregator

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.TrackSelectorResult

/**
 * Runs the aggregator's track selector over a loaded period's track groups with the player's
 * renderer capabilities. The period is the playlist-level one (the uid the active period id holds),
 * so the selector's per-source overrides match it.
 */
internal class SourceLoadBlock(
    private val aggregator: MediaSourceStateAggregator,
    private val trackGroups: TrackGroupArray,
    private val playlistId: CombinedPeriodId,
    private val timeline: Timeline,
) {
    fun run(): TrackSelectorResult {
        // The aggregator fetched its player's renderers once, when it was built.
        @Suppress("UNCHECKED_CAST")
        val renderers = aggregator.renderers as Array<Renderer>
        val capabilities: Array<RendererCapabilities> = renderers.map { it.capabilities }.toTypedArray()
        return aggregator.statePublisher.selectTracks(
            capabilities,
            trackGroups,
            MediaPeriodId(playlistId.playlist.uid),
            timeline,
        )
    }
}
