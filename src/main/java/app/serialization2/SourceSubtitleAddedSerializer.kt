/*
 * Writes and reads SubtitleAdded as a one-element structure holding its subtitle track. The track
 * is resolved through the contextual serializer registered for SubtitleTrack in the format's
 * serializers module. deserialize accepts the element wherever the input places it and throws for
 * any other index. It fails through throwMissingFieldException when the track never appeared.
 */
package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

import app.playback.events.SubtitleAdded
import media.subtitles.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SourceSubtitleAddedSerializer : KSerializer<SubtitleAdded> {
    override fun serialize(encoder: Encoder, value: SubtitleAdded) {
        encoder.encodeStructure(descriptor) {
            // With no fallback serializer, encoding throws if the serializers module has no entry
            // for SubtitleTrack.
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                value.subtitleTrack
            )
        }
    }

    override fun deserialize(decoder: Decoder): SubtitleAdded {
        var subtitle: SubtitleTrack? = null
        var seen1 = 0

        decoder.decodeStructure(descriptor) {
            var cont = true
            while (cont) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // Passing subtitle as the previous value hands a repeated element what was
                        // decoded before it.
                        subtitle = decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                            subtitle
                        )
                        seen1 = seen1 or 0x1
                    }

                    CompositeDecoder.DECODE_DONE -> cont = false
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
        }
        // With only one element, comparing to 0x1 is the same as checking the full mask: seen1 is
        // 0 when the element is absent and 0x1 otherwise. The 1 passed below is that same mask.
        if (seen1 != 0x1)
            throwMissingFieldException(
                seen1,
                1,
                descriptor
            )

        // This line is reached only when seen1 is 0x1, so subtitle holds the decoded track.
        return SubtitleAdded(subtitle as SubtitleTrack)
    }

    /**
     * The element is named "subtitle" while serialize reads subtitleTrack; this name is the key
     * that formats use.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleAdded") {
        element("subtitle", ContextualSerializer(SubtitleTrack::class, null, emptyArray()).descriptor)
    }
}
