/*
 * Serializes a SubtitleTrackChanged event as two required but nullable elements, sourceSubtitle
 * and targetSubtitle, which carry oldSubtitleTrack and newSubtitleTrack. serialize always writes
 * both, writing null for a missing track. deserialize reads them in any order, records arrivals in
 * a two-bit mask and rejects input that lacks either key. SubtitleTrack itself is resolved through
 * the format's serializers module.
 */
package app.serialization2

import kotlinx.serialization.SerializationException

import app.playback.events.SubtitleTrackChanged
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import media.subtitles.SubtitleTrack

@OptIn(InternalSerializationApi::class)
object SubtitleTrackChangedSerializer : KSerializer<SubtitleTrackChanged> {
    /**
     * The nullable descriptors let either element hold null while still being required. The
     * element names differ from the property names they map to.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTrackChanged") {
        element("sourceSubtitle", ContextualSerializer(SubtitleTrack::class).nullable.descriptor)
        element("targetSubtitle", ContextualSerializer(SubtitleTrack::class).nullable.descriptor)
    }

    override fun serialize(encoder: Encoder, value: SubtitleTrackChanged) =
        encoder.encodeStructure(descriptor) {
            // The single-argument ContextualSerializer has no fallback, so encoding a non-null
            // track fails unless SubtitleTrack is registered in the module.
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class), value.oldSubtitleTrack)
            encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(SubtitleTrack::class), value.newSubtitleTrack)
        }

    override fun deserialize(decoder: Decoder): SubtitleTrackChanged =
        decoder.decodeStructure(descriptor) {
            var sourceSubtitle: SubtitleTrack? = null
            var targetSubtitle: SubtitleTrack? = null
            var seenMask = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break
                    }
                    0 -> {
                        // decodeNullableSerializableElement returns null for an explicit null
                        // without consulting the module, so a null value still sets its seen bit.
                        sourceSubtitle = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class), sourceSubtitle)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        targetSubtitle = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(SubtitleTrack::class), targetSubtitle)
                        seenMask = seenMask or 2
                    }
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }

            // Both elements are required.
            if (3 != (seenMask and 3)) {
                // A key whose value is null counts as present. For example, targetSubtitle null
                // with no sourceSubtitle key gives seenMask 2, which fails the check and reports
                // sourceSubtitle missing.
                throwMissingFieldException(seenMask, 3, descriptor)
            }

            SubtitleTrackChanged(
                oldSubtitleTrack = sourceSubtitle,
                newSubtitleTrack = targetSubtitle,
            )
        }
}
