package app.ads.interstitial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject

/**
 * Splits one JSON object into the surrogate's fields plus every other key. For example,
 * {"assets":[],"x":1} gives customAttributes {"x":1}.
 */
object InterstitialAssetListSerializer : KSerializer<InterstitialAssetList> {
    private val surrogateSerializer:
            KSerializer<InterstitialAssetListSurrogate> =
        InterstitialAssetListSurrogate.Companion.serializer()

    // reuse the descriptor of the DTO so that the JSON “shape” stays intact
    override val descriptor: SerialDescriptor = surrogateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: InterstitialAssetList) {
        throw IllegalStateException("Not supported!")
    }

    // decode ‑‑> delegate to DTO, then convert back to domain
    override fun deserialize(decoder: Decoder): InterstitialAssetList {
        // Keys the surrogate does not declare are only visible in the raw JSON tree, so other
        // formats are rejected.
        if (decoder !is JsonDecoder) {
            throw IllegalArgumentException("This serializer only works with JSON")
        }

        val jsonElement = decoder.decodeJsonElement()
        // This throws if the element is not a JSON object, such as an array or null.
        val jsonObject = jsonElement.jsonObject
        // The whole object is passed on, extra keys included, so this relies on the decoder's Json
        // ignoring unknown keys.
        val surrogate = decoder.json.decodeFromJsonElement(surrogateSerializer, jsonObject)

        // Get custom attributes: all keys not present in the DTO
        val knownKeys2 = descriptor.elementNames.toSet()
        // Known keys come from the surrogate descriptor, so renaming a surrogate field changes
        // which keys count as custom.
        val customKeys2 = jsonObject.filter { it.key !in knownKeys2 }
        return InterstitialAssetList(
            surrogate.assets, customKeys2.toMap()
        )
    }
}
