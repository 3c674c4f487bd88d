/*
 * Reads SCTE markers from the current source's HLS media playlist whenever that playlist changes.
 * It shifts each marker by the window offset and dispatches MetadataParsed for markers not seen
 * before. It then rebuilds the sink's segments from all current markers.
 */
package app.metadata2

import app.ads.flow.MediaItem
import app.playback.events.MetadataParsed
import app.player5.TimelineUtils
import app.scte.toMetadata
import app.scte.scteMarkers
import timing.OffsetCalculator

internal fun app.metadata2.ScteEventSource.emitScteMetadata(mediaItem: MediaItem) {
    val timeline = timelineProvider.playbackInfo
    val scteStream =
        (TimelineUtils.requireWindowBySourceId(timeline, sourceId).manifest as? androidx.media3.exoplayer.hls.HlsManifest)?.mediaPlaylist

    // An unchanged playlist, including null twice, returns early; a change to null is only
    // recorded.
    if (scteStream == lastStream) return

    lastStream = scteStream

    if (scteStream == null) return

    // Milliseconds times 1000 gives microseconds, e.g. 2 000 ms adds 2 000 000 to each marker.
    val offsetUs = OffsetCalculator.windowOffsetMs(mediaItem) * 1000L
    val events =
        scteMarkers(scteStream).map {
            it.copy(timeUs = it.timeUs + offsetUs)
        }

    // This function only adds to seenEvents, so each shifted marker is announced once across
    // playlist refreshes.
    events
        .filter { it !in seenEvents }
        .onEach { seenEvents.add(it) }
        .map { result -> result.toMetadata() }
        .forEach { eventDispatcher.dispatchEvent(MetadataParsed(it, "SCTE")) }

    metadataSink.clear()

    events.forEach { event ->
        val metadata = event.toMetadata()
        val holder = MetadataHolder(metadata, "SCTE")

        // Segments are added with a fixed zero duration.
        metadataSink.addSegment(holder, event.timeUs, 0)
    }
}
