/*
 * Converts AdManifestLoaded events to and from a structure of three elements: adConfig, an
 * optional nullable adBreak, and downloadTime. serialize writes the elements in index order and
 * leaves adBreak out when it is null and the format does not ask for defaults. deserialize accepts
 * the elements in whatever order the decoder reports them, records each in a bit mask, and
 * requires adConfig and downloadTime before it builds the event. AdConfig and AdBreak go through
 * contextual serializers, which fall back to polymorphic serialization when the serializers module
 * registers nothing for the class.
 */
package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.builtins.serializer

import ads.model.AdBreak
import ads.model.AdConfig
import app.playback.events.AdManifestLoaded
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AdManifestLoadedSerializer : KSerializer<AdManifestLoaded> {
    /**
     * The element order here fixes indices 0, 1 and 2, which serialize and deserialize hard-code,
     * so reordering the elements breaks both directions.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdManifestLoaded") {
            element("adConfig", (ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray())).descriptor)
            // Marked optional so that an absent adBreak key passes the required-field check, and
            // the nullable polymorphic fallback, cast to the non-null type, lets null values
            // through.
            element("adBreak", (ContextualSerializer(
                            AdBreak::class,
                            PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                            emptyArray(),
                        )).descriptor.nullable, isOptional = true)
            element("downloadTime", Long.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: AdManifestLoaded) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), emptyArray()),
                value = value.adConfig,
            )

            val adBreak = value.adBreak
            // Example: with adBreak null and defaults not encoded, the condition is false ||
            // false, so the key is skipped; any non-null break is written.
            if (shouldEncodeElementDefault(descriptor, 1) || adBreak != null) {
                @Suppress("UNCHECKED_CAST")
                encodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 1,
                    serializer =
                        ContextualSerializer(
                            AdBreak::class,
                            PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                            emptyArray(),
                        ),
                    value = adBreak,
                )
            }
            encodeLongElement(descriptor = descriptor, index = 2, value = value.downloadTime)
        }
    }

    override fun deserialize(decoder: Decoder): AdManifestLoaded {
        // Bit mask of the elements read so far
        var seen = 0

        // These are placeholders; the required-field check below keeps them from reaching the
        // result when adConfig or downloadTime was never read.
        var item1: AdConfig? = null
        var item2: AdBreak? = null
        var item3: Long = 0L

        decoder.decodeStructure(descriptor) {
            while (true) {
                // A repeated index is decoded again and replaces the earlier value.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        item1 =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer =
                                    ContextualSerializer(
                                        AdConfig::class,
                                        PolymorphicSerializer(AdConfig::class),
                                        emptyArray(),
                                    ),
                                previousValue = item1,
                            )
                        // Bits 1, 2 and 4 mark indices 0, 1 and 2.
                        seen = seen or 1
                    }
                    1 -> {
                        @Suppress("UNCHECKED_CAST")
                        item2 =
                            decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer =
                                    ContextualSerializer(
                                        AdBreak::class,
                                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                                        emptyArray(),
                                    ),
                                previousValue = item2,
                            )
                        seen = seen or 2
                    }
                    2 -> {
                        item3 = decodeLongElement(descriptor = descriptor, index = 2)
                        seen = seen or 4
                    }
                    // DECODE_DONE ends the loop; any other index outside 0..2 throws instead of
                    // being skipped.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
        }
        // Mask 5 is bits 1 and 4, so adConfig and downloadTime are required and adBreak is not.
        // Example: seen = 3 gives 3 and 5 = 1, which differs from 5, so the exception reports
        // downloadTime as missing.
        if ((seen and 5) != 5) {
            throwMissingFieldException(seen, 5, descriptor)
        }
        // adBreak becomes null when bit 2 is clear, and the adConfig cast relies on bit 1 having
        // passed the check above.
        return AdManifestLoaded(
            adConfig = item1 as AdConfig,
            adBreak = if ((seen and 2) != 0) item2 else null,
            downloadTime = item3,
        )
    }
}
