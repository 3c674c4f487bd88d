/*
 * Converts VideoPlaybackQualityChanged events to and from a structure with two nullable but
 * required elements, sourceQuality and targetQuality, each encoded through a contextual
 * VideoQuality serializer. serialize always writes both, writing an explicit null where a quality
 * is null. deserialize sets bit 0x1 or 0x2 as each element is read and then requires both bits, so
 * a null value is accepted but an omitted element is not.
 */
@file:OptIn(InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable

import media.quality.VideoQuality
import app.playback.events.VideoPlaybackQualityChanged
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object VideoPlaybackQualityChangedSerializer : KSerializer<VideoPlaybackQualityChanged> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VideoPlaybackQualityChanged") {
            // Nullable descriptors without isOptional: the value may be null, but the element must
            // appear.
            element("sourceQuality", (ContextualSerializer(VideoQuality::class)).descriptor.nullable)
            element("targetQuality", (ContextualSerializer(VideoQuality::class)).descriptor.nullable)
        }

    override fun serialize(encoder: Encoder, value: VideoPlaybackQualityChanged) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // No shouldEncodeElementDefault check guards these writes, so both elements appear in
        // every output.
        compositeOutput.encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), value.sourceQuality)
        compositeOutput.encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class), value.targetQuality)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): VideoPlaybackQualityChanged {
        val compositeInput = decoder.beginStructure(descriptor)
        var seenOptionalFlags = 0
        // Bitmask of the elements read so far
        var currentElementIndex = 0
        var sourceQuality: VideoQuality? = null
        var targetQuality: VideoQuality? = null
        var shouldDecodeElement = true
        while (shouldDecodeElement) {
            val elementIndexOrDone = compositeInput.decodeElementIndex(descriptor)
            when (elementIndexOrDone) {
                CompositeDecoder.DECODE_DONE -> shouldDecodeElement = false

                0 -> {
                    sourceQuality = compositeInput.decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), sourceQuality)
                    currentElementIndex = currentElementIndex or 0x1
                }
                1 -> {
                    targetQuality = compositeInput.decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class), targetQuality)
                    currentElementIndex = currentElementIndex or 0x2
                }
                else -> throw SerializationException("An unknown field for index " + elementIndexOrDone)
            }
        }
        compositeInput.endStructure(descriptor)
        // seenOptionalFlags stays 0, so the mask is 0x3, covering both elements.
        val allSeenMask = seenOptionalFlags or 0x3
        // Example: input with only sourceQuality gives 0x1; 0x1 and 0x3 is 0x1, not 0x3, so this
        // throws for targetQuality.
        if (currentElementIndex and allSeenMask != allSeenMask) throwMissingFieldException(currentElementIndex, allSeenMask, descriptor)
        // Either quality may be null here, coming from an explicit null in the input.
        return VideoPlaybackQualityChanged(
            sourceQuality,
            targetQuality,
        )
    }

}
