/*
 * Converts an AdError event to and from a four-element structure of adItem, code, message and
 * adConfig. serialize writes the elements in descriptor order and leaves out a null adConfig
 * unless the format asks for defaults. deserialize takes elements in whatever order the decoder
 * reports them and records each index it sees in a bit mask. It rejects input that lacks any of
 * the first three elements. AdItem and AdConfig are both looked up at run time through contextual
 * serializers.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.serialization2

import app.playback.events.AdError
import ads.model.AdConfig
import ads.model.AdItem
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object AdErrorEventSerializer : KSerializer<AdError> {
    /**
     * Resolves the AdConfig serializer from the serializers module when it is used, and falls back
     * to the polymorphic AdConfig serializer if none is registered. The unchecked cast lets the
     * nullable fallback fill the non-null parameter type.
     */
    @Suppress("UNCHECKED_CAST")
    private val adConfigSerializer = ContextualSerializer(
        AdConfig::class,
        PolymorphicSerializer(AdConfig::class).nullable as KSerializer<AdConfig>,
        emptyArray()
    )

    /**
     * The element order fixes the indices 0 to 3 and the flag bits used below. Reordering or
     * inserting an element means changing every index and mask in serialize and deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdError"
    ) {
        element("adItem", ContextualSerializer(AdItem::class).descriptor.nullable)
        element("code", Int.serializer().descriptor)
        element("message", String.serializer().descriptor.nullable)
        // Only adConfig is marked optional. The other three keys must be present in the input even
        // when adItem or message is null.
        element("adConfig", adConfigSerializer.descriptor.nullable, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: AdError) {
        encoder.beginStructure(descriptor).run {
            encodeNullableSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AdItem::class),
                value.adItem
            )
            encodeIntElement(
                descriptor,
                1,
                value.code
            )
            encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.message
            )
            // When defaults are not encoded, a null adConfig is skipped entirely, and deserialize
            // then leaves it null.
            if (shouldEncodeElementDefault(descriptor, 3) ||
                value.adConfig != null
            ) {
                encodeNullableSerializableElement(
                    descriptor,
                    3,
                    adConfigSerializer,
                    value.adConfig
                )
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): AdError {
        var adItem: AdItem? = null
        var code: Int? = null
        var message: String? = null
        var adConfig: AdConfig? = null
        // Bit i is set when element i is read. For example, reading adItem and code gives 0b0011.
        var flags = 0
        decoder.beginStructure(descriptor).run {
            var continueDecoding = true
            while (continueDecoding) {
                // DECODE_DONE ends the loop, and any index outside 0..3 throws.
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> continueDecoding = false

                    0 -> {
                        flags = flags or 0x0000_0001
                        // The current value is passed as the previous value, so a repeated key is
                        // handled by the decoder against what was read first.
                        adItem = decodeNullableSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(AdItem::class),
                            adItem
                        )
                    }

                    1 -> {
                        flags = flags or 0x0000_0002
                        code = decodeIntElement(
                            descriptor,
                            1
                        )
                    }

                    2 -> {
                        flags = flags or 0x0000_0004
                        message = decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            message
                        )
                    }

                    3 -> {
                        flags = flags or 0x0000_0008
                        adConfig = decodeNullableSerializableElement(
                            descriptor,
                            3,
                            adConfigSerializer,
                            adConfig
                        )
                    }

                    else -> throw SerializationException("An unknown field for index " + elementIndex)
                }
            }
            endStructure(descriptor)

            // Mask 0x7 covers adItem, code and message. Flags 0b1011, where message is missing,
            // fail the test and the missing names come from the descriptor, while a missing
            // adConfig alone passes.
            if (flags and 0x0000_0007 != 0x0000_0007) {
                throwMissingFieldException(flags, 0x0000_0007, descriptor)
            }
        }

        // code!! holds here because bit 1 was required above and decodeIntElement yields a
        // non-null Int.
        return AdError(
            adItem = adItem,
            code = code!!,
            message = message,
            adConfig = adConfig
        )
    }
}
