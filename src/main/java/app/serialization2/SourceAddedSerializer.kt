/*
 * Converts SourceAdded events to and from two required elements: the source as a ConfigExtension,
 * resolved contextually with a polymorphic fallback, and its integer index. Deserialize reads
 * elements in input order, marks each one in a two-bit mask and rejects the result unless both
 * bits are set.
 */
package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer

import app.playback.events.SourceAdded
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import source.config.ConfigExtension

@OptIn(InternalSerializationApi::class)
object SourceAddedSerializer : KSerializer<SourceAdded> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.SourceAdded") {
        // The contextual lookup uses a ConfigExtension serializer from the SerializersModule if
        // one is registered, and otherwise the polymorphic serializer, which needs the concrete
        // subclass registered for ConfigExtension.
        element("source", (ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray())).descriptor)
        element("index", Int.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: SourceAdded) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray()), value.source)
        output.encodeIntElement(descriptor, 1, value.index)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceAdded {
        var bitMask0 = 0
        var local0: ConfigExtension? = null
        var local1 = 0
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var loop = true
        while (loop) {
            // Any index other than 0, 1 or DECODE_DONE ends decoding with a
            // SerializationException.
            val index = input.decodeElementIndex(descriptor)

            when (index) {
                DECODE_DONE -> {
                    loop = false
                }
                0 -> {
                    local0 = input.decodeSerializableElement(descriptor, 0, ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray()), local0) as ConfigExtension
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x2
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }
        input.endStructure(descriptor)

        // Both elements are required
        if (bitMask0 and 3 != 3) {
            // With mask 3, input holding only index gives bitMask0 = 2, so this reports source as
            // missing.
            throwMissingFieldException(bitMask0, 3, descriptor)
        }
        // Bit 0 is set only after local0 is assigned, so the non-null assertion holds once the
        // check above passes.
        return SourceAdded(local0!!, local1)
    }
}
