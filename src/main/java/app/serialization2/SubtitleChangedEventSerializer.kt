/*
 * Converts a SubtitleChanged event to and from a two-element structure in which the property
 * oldSubtitleTrack is written under the key sourceSubtitle and newSubtitleTrack under
 * targetSubtitle. Both tracks go through the contextual SubtitleTrack serializer and both may be
 * null. Neither key is optional, though. serialize always writes both, null included, and
 * deserialize fails unless both keys were seen, even when their values are null.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable


import app.playback.events.SubtitleChanged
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

object SubtitleChangedEventSerializer : KSerializer<SubtitleChanged> {
    /**
     * The serial names differ from the property names, so renaming a property does not change the
     * keys, while renaming a key changes the format.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleChanged") {
        element("sourceSubtitle", (ContextualSerializer(SubtitleTrack::class)).descriptor.nullable)
        element("targetSubtitle", (ContextualSerializer(SubtitleTrack::class)).descriptor.nullable)
    }

    override fun serialize(encoder: Encoder, value: SubtitleChanged) {
        encoder.beginStructure(descriptor).run {
            // A null track is written as an explicit null element rather than being omitted, which
            // keeps the key present for the required-key check on decode.
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SubtitleTrack::class),
                value.oldSubtitleTrack
            )
            encodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(SubtitleTrack::class),
                value.newSubtitleTrack
            )
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): SubtitleChanged {
        var oldSubtitleTrack: SubtitleTrack? = null
        var newSubtitleTrack: SubtitleTrack? = null
        var flags = 0
        decoder.beginStructure(descriptor).run {
            var continueDecoding = true
            while (continueDecoding) {
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> continueDecoding = false

                    0 -> {
                        flags = flags or 0x0000_0001
                        // Reading sets the bit whether the decoded value is a track or null, so an
                        // explicit null counts as present.
                        oldSubtitleTrack = decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(SubtitleTrack::class),
                            oldSubtitleTrack
                        )
                    }

                    1 -> {
                        flags = flags or 0x0000_0002
                        newSubtitleTrack = decodeNullableSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(SubtitleTrack::class),
                            newSubtitleTrack
                        )
                    }

                    else -> throw SerializationException("An unknown field for index " + elementIndex)
                }
            }
            endStructure(descriptor)

            // Mask 0x3 needs both keys. Input holding only sourceSubtitle gives flags 0b01 and
            // fails even though targetSubtitle would be null anyway.
            if (flags and 0x0000_0003 != 0x0000_0003) {
                throwMissingFieldException(flags, 0x0000_0003, descriptor)
            }
        }

        // No assertion is needed here because both properties accept null.
        return SubtitleChanged(
            oldSubtitleTrack = oldSubtitleTrack,
            newSubtitleTrack = newSubtitleTrack
        )
    }
}
