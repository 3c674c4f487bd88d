/*
 * Converts a Seek event to and from a two-element structure of from and to positions, both encoded
 * through the SeekPosition serializer found in the serializers module. serialize writes from then
 * to in index order. deserialize accepts them in either order, sets bit 0 for from and bit 1 for
 * to, and throws after closing the structure unless both bits are set. That check is what lets the
 * constructor call assert both values non-null.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException


import analytics.payloads.SeekPosition
import app.playback.events.Seek
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object SeekEventSerializer : KSerializer<Seek> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Seek") {
        // Indices 0 and 1 here match the flag bits 0x1 and 0x2 in deserialize. Swapping these
        // lines swaps which key feeds which field.
        element("from", (ContextualSerializer(SeekPosition::class)).descriptor)
        element("to", (ContextualSerializer(SeekPosition::class)).descriptor)
    }

    override fun serialize(encoder: Encoder, value: Seek) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(SeekPosition::class),
                value.from
            )
            encodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(SeekPosition::class),
                value.to
            )
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): Seek {
        var from: SeekPosition? = null
        var to: SeekPosition? = null
        var flags = 0
        decoder.beginStructure(descriptor).run {
            var continueDecoding = true
            while (continueDecoding) {
                // Keys may arrive in any order, for example to before from, since each branch only
                // fills its own variable and bit.
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> continueDecoding = false

                    0 -> {
                        flags = flags or 0x0000_0001
                        from = decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(SeekPosition::class),
                            from
                        )
                    }

                    1 -> {
                        flags = flags or 0x0000_0002
                        to = decodeSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(SeekPosition::class),
                            to
                        )
                    }

                    else -> throw SerializationException("An unknown field for index " + elementIndex)
                }
            }
            endStructure(descriptor)

            // Mask 0x3 needs both positions. Flags 0b01, with only from read, fail and to is
            // reported as missing.
            if (flags and 0x0000_0003 != 0x0000_0003) {
                throwMissingFieldException(flags, 0x0000_0003, descriptor)
            }
        }

        // Both assertions rely on the mask check above.
        return Seek(from = from!!, to = to!!)
    }
}
