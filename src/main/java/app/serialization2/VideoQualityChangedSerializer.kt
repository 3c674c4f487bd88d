/*
 * Converts VideoQualityChanged events to and from two required, non-null elements: sourceQuality
 * for the old VideoQuality and targetQuality for the new one. Both directions use a contextual
 * VideoQuality serializer without a fallback. serialize writes both elements unconditionally, and
 * deserialize collects them in any order through a bit mask and refuses input that lacks either
 * one.
 */
package app.serialization2

import media.quality.VideoQuality

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException

import app.playback.events.VideoQualityChanged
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object VideoQualityChangedSerializer : KSerializer<VideoQualityChanged> {
    /**
     * The serial names differ from the properties: sourceQuality is oldVideoQuality at index 0,
     * and targetQuality is newVideoQuality at index 1.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualityChanged") {
            // The descriptors are not nullable and decoding uses decodeSerializableElement, so
            // each element must carry a quality value.
            element("sourceQuality", (ContextualSerializer(VideoQuality::class, null, emptyArray())).descriptor)
            element("targetQuality", (ContextualSerializer(VideoQuality::class, null, emptyArray())).descriptor)
        }

    override fun serialize(encoder: Encoder, value: VideoQualityChanged) {
        encoder.encodeStructure(descriptor) {
            // The contextual serializer has no fallback, so VideoQuality must be registered in the
            // serializers module or encoding fails.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                value = value.oldVideoQuality,
            )

            // Written at index 1 with the same serializer and no default check.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                value = value.newVideoQuality,
            )
        }
    }

    /**
     * Decodes an element each time the decoder reports its index; a repeated index replaces the
     * earlier quality.
     */
    override fun deserialize(decoder: Decoder): VideoQualityChanged {
        // Bit mask of the elements read so far
        var seen = 0

        // These start as null placeholders and reach the constructor only after the mask check.
        var item1: VideoQuality? = null
        var item2: VideoQuality? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        item1 =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                                previousValue = item1,
                            )
                        // Bit 1 marks sourceQuality; bit 2 below marks targetQuality.
                        seen = seen or 1
                    }
                    1 -> {
                        item2 =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = ContextualSerializer(VideoQuality::class, null, emptyArray()),
                                previousValue = item2,
                            )
                        seen = seen or 2
                    }
                    // DECODE_DONE breaks out of the loop; any other unknown index throws
                    // immediately.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
        }
        // Example: only targetQuality present leaves seen = 2; 2 and 3 = 2, not 3, so
        // sourceQuality is reported missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both casts depend on bits 1 and 2 having passed the check above.
        return VideoQualityChanged(
            oldVideoQuality = item1 as VideoQuality,
            newVideoQuality = item2 as VideoQuality,
        )
    }
}
