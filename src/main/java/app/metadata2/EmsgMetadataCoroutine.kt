/*
 * Turns DASH manifest event streams into EMSG metadata for the current source. It does work only
 * when the source's window holds a DASH manifest different from the last one handled. It
 * dispatches MetadataParsed for each message absent from the previous pass's set, then replaces
 * metadataSet and rebuilds the sink's segments from every current message.
 */
package app.metadata2

import app.ads.flow.LiveWindowInformation
import app.ads.flow.MediaItem
import app.media2.MediaUtils
import app.playback.events.MetadataParsed
import app.player5.TimelineUtils
import app.typed.Metadata
import metadata.emsg.EventMessage

internal fun app.metadata2.DashMetadataTranslator.emitEmsgMetadata(mediaItem: MediaItem) {
    val window =
        TimelineUtils.findWindowBySourceId(
            timelineProvider.playbackInfo,
            sourceId,
        )

    // Returns early when no window is found, the manifest is not DASH, or it is the same manifest
    // as last time.
    val manifest =
        (window?.manifest as? androidx.media3.exoplayer.dash.manifest.DashManifest)
            ?.takeIf { it != lastManifest }
            ?: return

    // Recorded before parsing, so a manifest whose parsing throws below is not retried.
    lastManifest = manifest
    val messages = mutableSetOf<Metadata>()

    (0 until manifest.periodCount)
        .map { manifest.getPeriod(it) }
        .forEach { period ->

            period.eventStreams.forEach { stream ->

                stream.presentationTimesUs.zip(stream.events).forEach {
                    (timeUs, raw) ->

                    val startTimeUs =
                        timeUs / 1_000L + period.startMs +
                            if (mediaItem is LiveWindowInformation) {
                                // Live items add availabilityStartTimeMs, giving an absolute time;
                                // e.g. timeUs 2 000 000 in a period starting at 10 000 ms gives 12
                                // 000 ms for non-live items.
                                manifest.availabilityStartTimeMs
                            } else {
                                0L
                            }

                    // The !! operators require every event to carry a schemeIdUri and message
                    // data; a missing one throws NullPointerException and ends the whole pass.
                    val scte =
                        EventMessage(
                            schemeIdUri = raw.schemeIdUri!!,
                            value = raw.value,
                            // -9223372036854775807 marks an unset duration
                            durationMs = raw.durationMs.takeIf { it != -9223372036854775807L },
                            id = raw.id,
                            messageData = raw.messageData!!,
                        )

                    // startTimeUs holds milliseconds at this point, so dividing by 1e3 gives
                    // seconds: 12 000 becomes 12.0.
                    val metadata = Metadata(listOf(scte), startTimeUs / 1e3)
                    messages += metadata

                    // Only messages not present in the previous pass's set are announced.
                    if (metadata !in metadataSet) {
                        eventDispatcher.dispatchEvent(
                            MetadataParsed(metadata, "EMSG")
                        )
                    }
                }
            }
        }

    metadataSet = messages
    // The sink is emptied and refilled with every current message, including ones already
    // dispatched.
    metadataSink.clear()
    messages.toList().forEach {
        // Duration of the last entry; unset durations become 0, otherwise multiplied by 1000 (e.g.
        // 500 ms → 500 000).
        val eventDuration =
            it.entries.map { it as EventMessage }.lastOrNull()?.durationMs

        metadataSink.addSegment(
            MetadataHolder(it, "EMSG"),
            MediaUtils.secondsToMicros(it.startTime),
            eventDuration?.times(1000) ?: 0L,
        )
    }
}
