package app.ads.interstitial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject

/**
 * For example, {"uri":"a","duration":5.0,"skip":true} yields customAttributes {"skip":true}.
 * Values stay as JsonElement.
 */
object InterstitialAssetSerializer : KSerializer<InterstitialAsset> {
    private val surrogateSerializer:
            KSerializer<InterstitialAssetSurrogate> =
        InterstitialAssetSurrogate.Companion.serializer()

    // reuse the descriptor of the DTO so that the JSON “shape” stays intact
    override val descriptor: SerialDescriptor = surrogateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: InterstitialAsset) {
        throw IllegalStateException("Not supported!")
    }

    // decode ‑‑> delegate to DTO, then convert back to domain
    override fun deserialize(decoder: Decoder): InterstitialAsset {
        // Reading unknown keys needs the JSON tree, so other formats are rejected.
        if (decoder !is JsonDecoder) {
            throw IllegalArgumentException("This serializer only works with JSON")
        }

        val jsonElement = decoder.decodeJsonElement()
        val jsonObject = jsonElement.jsonObject
        // The full object is passed on, so this relies on the decoder's Json ignoring unknown
        // keys.
        val surrogate = decoder.json.decodeFromJsonElement(surrogateSerializer, jsonObject)

        // Get custom attributes: all keys not present in the DTO
        val knownKeys2 = descriptor.elementNames.toSet()
        val customKeys2 = jsonObject.filter { it.key !in knownKeys2 }
        return InterstitialAsset(
            surrogate.uri,
            surrogate.duration, customKeys2.toMap()
        )
    }
}
