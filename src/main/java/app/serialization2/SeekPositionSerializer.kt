/*
 * Converts a SeekPosition to and from a structure of two required elements: a ConfigExtension
 * source and a time as a Double. The source is contextual, with a polymorphic fallback. Decoding
 * reads the elements in any order, tracks them in a bitmask and fails unless both were present.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer

import analytics.payloads.SeekPosition
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import source.config.ConfigExtension

internal object SeekPositionSerializer : KSerializer<SeekPosition> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.data.SeekPosition") {
        // If the serializers module has no contextual entry for ConfigExtension, the polymorphic
        // serializer is used. That fallback needs the concrete subclasses registered for
        // polymorphism.
        element("source", (ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray())).descriptor)
        element("time", Double.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, obj: SeekPosition) {
        val structure = encoder.beginStructure(descriptor)
        structure.encodeSerializableElement(descriptor, 0, ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray()), obj.source)
        // time is written as a primitive double, with no default check, because the element is
        // required.
        structure.encodeDoubleElement(descriptor, 1, obj.time)
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SeekPosition {
        val structure = decoder.beginStructure(descriptor)

        var source: ConfigExtension? = null
        // The 0.0 start value is never returned without a read, because the mask check below
        // rejects input that lacks time.
        var time = 0.0
        // Bit n is set once element n has been read.
        var seen = 0
        var loop = true

        while (loop) {
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    // Both serialize and deserialize build the same contextual-with-fallback
                    // serializer, so the two directions resolve it the same way.
                    source = structure.decodeSerializableElement(descriptor, 0, ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray()), source)
                    seen = seen or 1
                }
                1 -> {
                    time = structure.decodeDoubleElement(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }

        structure.endStructure(descriptor)
        // If only time was read, seen is 2, and 2 and 3 is 2, so the exception reports source as
        // missing.
        if (3 != seen and 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both bits are set here, so source was assigned by the decoder.
        return SeekPosition(
            source!!, time
        )
    }
}
