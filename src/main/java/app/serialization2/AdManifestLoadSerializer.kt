/*
 * Converts AdManifestLoad events to and from a two-element structure: a required adConfig and an
 * optional, nullable adBreak. serialize always writes adConfig and writes adBreak only when it is
 * non-null or the format asks for defaults. deserialize reads elements in whatever order the
 * decoder reports them and records each seen index as a bit. After closing the structure it throws
 * a missing-field error unless bit 0x1 (adConfig) is set. The element order in descriptor must
 * match the indices used in both methods.
 */
@file:OptIn(InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable

import ads.model.AdBreak
import ads.model.AdConfig
import app.playback.events.AdManifestLoad
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object AdManifestLoadSerializer : KSerializer<AdManifestLoad> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdManifestLoad") {
            // Not marked optional, so deserialize treats its absence as a missing field.
            element("adConfig", (ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), arrayOf())).descriptor)
            // Optional and nullable: input may leave it out or give an explicit null, and both
            // decode to a null adBreak.
            element("adBreak", (ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, arrayOf())).descriptor.nullable, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: AdManifestLoad) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeSerializableElement(descriptor, 0, ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), arrayOf()), value.adConfig)
        // Falls back to the nullable polymorphic serializer when no contextual one is registered
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.adBreak != null) compositeOutput.encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, arrayOf()), value.adBreak)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdManifestLoad {
        val compositeInput = decoder.beginStructure(descriptor)
        // Stays 0 in this serializer, so the required mask below works out to 0x1.
        var seenOptionalFlags = 0
        // Bitmask of the elements read so far
        var currentElementIndex = 0
        var adConfig: AdConfig? = null
        var adBreak: AdBreak? = null
        var shouldDecodeElement = true
        while (shouldDecodeElement) {
            val elementIndexOrDone = compositeInput.decodeElementIndex(descriptor)
            when (elementIndexOrDone) {
                CompositeDecoder.DECODE_DONE -> shouldDecodeElement = false

                0 -> {
                    // The current value goes in as the previous value, and the decoded result
                    // replaces it.
                    adConfig = compositeInput.decodeSerializableElement(descriptor, 0, ContextualSerializer(AdConfig::class, PolymorphicSerializer(AdConfig::class), arrayOf()), adConfig)
                    currentElementIndex = currentElementIndex or 0x1
                }
                1 -> {
                    adBreak = compositeInput.decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AdBreak::class, PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>, arrayOf()), adBreak)
                    currentElementIndex = currentElementIndex or 0x2
                }
                else -> throw SerializationException("An unknown field for index " + elementIndexOrDone)
            }
        }
        compositeInput.endStructure(descriptor)
        val allSeenMask = seenOptionalFlags or 0x1
        // Example: input with only adBreak leaves the mask at 0x2; 0x2 and 0x1 is 0, which differs
        // from 0x1, so this throws.
        if (currentElementIndex and allSeenMask != allSeenMask) throwMissingFieldException(currentElementIndex, allSeenMask, descriptor)
        // adConfig!! is reached only after the check above confirmed index 0 was decoded; an
        // absent adBreak stays null.
        return AdManifestLoad(
            adConfig!!,
            adBreak,
        )
    }

}
