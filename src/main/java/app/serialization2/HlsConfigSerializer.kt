/*
 * Converts HlsConfig to and from a structure with one optional element, interstitialsConfig, which
 * goes through a contextual serializer without a fallback. serialize drops the element when it
 * equals a default InterstitialsConfig(), and deserialize fills that default back in when the key
 * is missing. There is no required-field check, so an empty structure decodes to an HlsConfig with
 * default interstitials.
 */
package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException

import app.interstitials.InterstitialsConfig
import media.config.HlsConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object HlsConfigSerializer : KSerializer<HlsConfig> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.HlsConfig") {
            // isOptional lets decoders accept input without this key; serialize and deserialize
            // supply the matching omit-and-restore logic.
            element("interstitialsConfig", (ContextualSerializer(InterstitialsConfig::class, null, emptyArray())).descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: HlsConfig) {
        encoder.encodeStructure(descriptor) {
            val interstitialsConfig = value.interstitialsConfig
            // The value is omitted when it equals a freshly built InterstitialsConfig(), unless defaults are
            // encoded. The equals implementation of InterstitialsConfig therefore decides what gets written.
            if (
                shouldEncodeElementDefault(descriptor, 0) ||
                    interstitialsConfig != InterstitialsConfig()
            ) {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    serializer = ContextualSerializer(InterstitialsConfig::class, null, emptyArray()),
                    value = interstitialsConfig,
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): HlsConfig {
        // One flag is enough for a single element, and it decides below whether item1 or a fresh
        // default is used.
        var seenItem1 = false

        var item1: InterstitialsConfig? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                // Only index 0 is valid; DECODE_DONE ends the loop and any other index throws.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        item1 =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ContextualSerializer(InterstitialsConfig::class, null, emptyArray()),
                                previousValue = item1,
                            )
                        // Set only after a successful decode, so a failure inside
                        // decodeSerializableElement propagates and never reaches the default.
                        seenItem1 = true
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
        }
        // An absent key becomes a fresh InterstitialsConfig(). This mirrors the omission in serialize, so the
        // round trip restores the default.
        val item1Final = if (!seenItem1) InterstitialsConfig() else item1 as InterstitialsConfig

        // Example: an empty structure leaves seenItem1 false, so the result holds
        // InterstitialsConfig(); a present key yields the decoded config instead.
        return HlsConfig(interstitialsConfig = item1Final)
    }
}
