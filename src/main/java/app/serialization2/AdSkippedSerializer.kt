/*
 * Converts AdSkipped events to and from a structure with one optional, nullable element, ad.
 * serialize leaves ad out when it is null unless the format asks for defaults. deserialize loops
 * over the element indices the decoder reports and sets bit 0x1 when ad is read. No missing-field
 * check runs, since the only element is optional.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable

import ads.model.Ad
import app.playback.events.AdSkipped
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdSkippedSerializer : KSerializer<AdSkipped> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdSkipped") {
            // Marked optional with a nullable descriptor, so an absent ad and an explicit null are
            // both accepted.
            element("ad", (ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, arrayOf())).descriptor.nullable, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: AdSkipped) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Falls back to the nullable polymorphic serializer when no contextual one is registered
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.ad != null) compositeOutput.encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, arrayOf()), value.ad)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdSkipped {
        // The structure opened here is closed by endStructure before the result is built.
        val compositeInput = decoder.beginStructure(descriptor)
        // Bitmask of the elements read so far
        var currentElementIndex = 0
        var ad: Ad? = null
        var shouldDecodeElement = true
        while (shouldDecodeElement) {
            val elementIndexOrDone = compositeInput.decodeElementIndex(descriptor)
            // Only index 0 is defined; any other index throws a SerializationException naming that
            // index.
            when (elementIndexOrDone) {
                CompositeDecoder.DECODE_DONE -> shouldDecodeElement = false

                0 -> {
                    ad = compositeInput.decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, arrayOf()), ad)
                    currentElementIndex = currentElementIndex or 0x1
                }
                else -> throw SerializationException("An unknown field for index " + elementIndexOrDone)
            }
        }
        compositeInput.endStructure(descriptor)
        // When bit 0x1 is clear the element never appeared and ad is null; when it is set, ad is
        // whatever was decoded, which may also be null.
        return AdSkipped(
            if (currentElementIndex and 0x1 == 0) null else ad,
        )
    }

}
