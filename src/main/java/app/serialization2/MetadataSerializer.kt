/*
 * Converts a player Metadata event, imported as MetadataChanged, to and from a structure of two
 * required elements. The first is a metadata payload of the separate Metadata type, resolved
 * contextually. The second is a type string. Decoding accepts the elements in any order, then
 * fails if either is absent.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer

import app.playback.events.Metadata as MetadataChanged
import app.typed.Metadata
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object MetadataSerializer : KSerializer<MetadataChanged> {
    /**
     * The descriptor's element order (payload first, type second) sets the indices that serialize
     * and deserialize use.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Metadata") {
        element("metadata", (ContextualSerializer(Metadata::class, null, emptyArray())).descriptor)
        element("type", String.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, obj: MetadataChanged) {
        val structure = encoder.beginStructure(descriptor)
        // The payload serializer comes from the format's serializers module at runtime; nothing is
        // registered here.
        structure.encodeSerializableElement(descriptor, 0, ContextualSerializer(Metadata::class, null, emptyArray()), obj.metadata)
        structure.encodeStringElement(descriptor, 1, obj.type)
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MetadataChanged {
        val structure = decoder.beginStructure(descriptor)

        var metadata: Metadata? = null
        var type: String? = null
        // Bit n is set once element n has been read.
        var seen = 0
        var loop = true

        while (loop) {
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    // The previous payload is passed so a repeated key is handled by the format's
                    // merge rules.
                    metadata = structure.decodeSerializableElement(descriptor, 0, ContextualSerializer(Metadata::class, null, emptyArray()), metadata)
                    seen = seen or 1
                }
                1 -> {
                    // Strings are primitive, so no nested serializer or previous value is
                    // involved.
                    type = structure.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }

        structure.endStructure(descriptor)
        // If only type was read, seen is 2, and 2 and 3 is not 3, so the exception names metadata
        // as missing.
        if (3 != seen and 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both bits are set here, so both variables hold decoded values.
        return MetadataChanged(
            metadata!!,
            type!!
        )
    }
}
