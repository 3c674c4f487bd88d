/*
 * Converts a MetadataParsed event to and from two required elements. The first is metadata,
 * resolved through a contextual Metadata serializer from the format's module, and the second is
 * type, a plain string. Encoding writes both in index order. Decoding accepts them in any order,
 * records each in a two-bit mask, and rejects input that lacks either one.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerializationException

import app.playback.events.MetadataParsed
import app.typed.Metadata
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object MetadataParsedEventSerializer : KSerializer<MetadataParsed> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.MetadataParsed") {
            element("metadata", (ContextualSerializer(Metadata::class, null, emptyArray())).descriptor)
            element("type", String.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: MetadataParsed) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        composite.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(Metadata::class, null, emptyArray()),
            value.metadata
        )
        // type is written as a primitive string element, so it needs no serializer lookup and must
        // be non-null.
        composite.encodeStringElement(descriptor, 1, value.type)

        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MetadataParsed {
        var sourceAudio = true
        var element: Metadata? = null
        var value: String? = null
        var mask = 0

        val composite = decoder.beginStructure(descriptor)
        // sourceAudio here is only the loop flag, and it turns false at DECODE_DONE.
        while (sourceAudio) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> sourceAudio = false
                0 -> {
                    element = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(Metadata::class, null, emptyArray()),
                        element
                    )
                    mask = mask or 1
                }
                1 -> {
                    // Unlike element 0, no previous value is passed, so a repeated type key simply
                    // overwrites the earlier string.
                    value = composite.decodeStringElement(descriptor, 1)
                    mask = mask or 2
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }

        composite.endStructure(descriptor)
        // A mask of 1 means type was never seen and 2 means metadata was missing; the thrown
        // exception names whichever element lacks its bit.
        if (mask != 3) {
            throwMissingFieldException(mask, 3, descriptor)
        }

        // Both assertions hold after the mask check, because each bit is set only after a non-null
        // decode.
        return MetadataParsed(element!!, value!!)
    }
}
