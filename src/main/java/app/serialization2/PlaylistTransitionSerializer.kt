/*
 * Serializes a PlaylistTransition event as a structure with two required elements, from and to,
 * each holding a ConfigExtension. serialize always writes both. deserialize reads them in any
 * order, tracks which arrived in a two-bit mask, and fails through the library's missing-field
 * error unless both did. The OptIn is needed because throwMissingFieldException is internal
 * library API.
 */
package app.serialization2

import kotlinx.serialization.SerializationException

import app.playback.events.PlaylistTransition
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer
import source.config.ConfigExtension

@OptIn(InternalSerializationApi::class)
object PlaylistTransitionSerializer : KSerializer<PlaylistTransition> {
    /**
     * Neither element is marked optional, which matches the mask check in deserialize.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PlaylistTransition") {
        element<ConfigExtension>("from")
        element<ConfigExtension>("to")
    }

    override fun serialize(encoder: Encoder, value: PlaylistTransition) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, serializer<ConfigExtension>(), value.from)
            // The two elements use different serializers. "from" always uses serializer<ConfigExtension>().
            // "to" uses a contextual serializer registered in the module and falls back to the
            // polymorphic Config serializer when none is registered.
            encodeSerializableElement(descriptor, 1, ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray()), value.to)
        }

    override fun deserialize(decoder: Decoder): PlaylistTransition =
        decoder.decodeStructure(descriptor) {
            var from: ConfigExtension? = null
            var to: ConfigExtension? = null
            // Bit 1 marks from and bit 2 marks to, so a complete read leaves 3.
            var seenMask = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break
                    }
                    0 -> {
                        from = decodeSerializableElement(descriptor, 0, serializer<ConfigExtension>(), from)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        // Uses the same contextual serializer with polymorphic fallback as
                        // serialize, so whatever form was written for to is read back the same
                        // way.
                        to = decodeSerializableElement(descriptor, 1, ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray()), to)
                        seenMask = seenMask or 2
                    }
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }

            // Both elements are required.
            if (3 != (seenMask and 3)) {
                // With only from present, seenMask is 1, and 1 and 3 is 1, not 3. This throws, and
                // the error names to as the missing element, taken from the descriptor.
                throwMissingFieldException(seenMask, 3, descriptor)
            }

            // Both locals are set once the mask check passes, and each decode yields a non-null
            // ConfigExtension, so the !! calls hold.
            PlaylistTransition(
                from = from!!,
                to = to!!,
            )
        }
}
