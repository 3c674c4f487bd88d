/*
 * Converts a SubtitleTrackRemoved event to and from a one-element structure in which the property
 * subtitleTrack is stored under the key subtitle, using the contextual SubtitleTrack serializer.
 * serialize always writes the element. deserialize marks bit 0 when it reads the element, throws
 * for any other index and raises a missing-field error after closing the structure if the bit is
 * unset, which keeps the final non-null assertion from seeing null.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException


import app.playback.events.SubtitleTrackRemoved
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import media.subtitles.SubtitleTrack

object SubtitleTrackRemovedEventSerializer : KSerializer<SubtitleTrackRemoved> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTrackRemoved") {
        // The key is subtitle while the property is subtitleTrack, and the element is neither
        // nullable nor optional.
        element("subtitle", (ContextualSerializer(SubtitleTrack::class)).descriptor)
    }

    override fun serialize(encoder: Encoder, value: SubtitleTrackRemoved) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SubtitleTrack::class),
                value.subtitleTrack
            )
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): SubtitleTrackRemoved {
        var subtitleTrack: SubtitleTrack? = null
        var flags = 0
        decoder.beginStructure(descriptor).run {
            var continueDecoding = true
            while (continueDecoding) {
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    // DECODE_DONE is the only way out of the loop, other than an exception.
                    CompositeDecoder.DECODE_DONE -> continueDecoding = false

                    0 -> {
                        flags = flags or 0x0000_0001
                        subtitleTrack = decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(SubtitleTrack::class),
                            subtitleTrack
                        )
                    }

                    else -> throw SerializationException("An unknown field for index " + elementIndex)
                }
            }
            endStructure(descriptor)

            // Flags 0 fail the 0x1 mask, so absent input is reported as a missing subtitle field.
            if (flags and 0x0000_0001 != 0x0000_0001) {
                throwMissingFieldException(flags, 0x0000_0001, descriptor)
            }
        }

        // The assertion rests on the flag check above.
        return SubtitleTrackRemoved(subtitleTrack = subtitleTrack!!)
    }
}
