/*
 * Serializes a VideoDownloadQualityChanged event as two elements, sourceQuality and targetQuality,
 * mapped to oldVideoQuality and newVideoQuality. Both keys must be present, though either may be
 * null. serialize writes both every time. deserialize fills nullable locals in any order, sets a
 * bit per key, and throws the library's missing-field error when a bit is clear, which is why
 * internal serialization API is opted into.
 */
package app.serialization2

import kotlinx.serialization.SerializationException

import app.playback.events.VideoDownloadQualityChanged
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import media.quality.VideoQuality

@OptIn(InternalSerializationApi::class)
object VideoDownloadQualityChangedSerializer : KSerializer<VideoDownloadQualityChanged> {
    /**
     * Element order fixes the indices in both methods: sourceQuality is 0 and targetQuality is 1.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoDownloadQualityChanged") {
        element("sourceQuality", ContextualSerializer(VideoQuality::class).nullable.descriptor)
        element("targetQuality", ContextualSerializer(VideoQuality::class).nullable.descriptor)
    }

    override fun serialize(encoder: Encoder, value: VideoDownloadQualityChanged) =
        encoder.encodeStructure(descriptor) {
            // A null quality is written as an explicit null, so the key is never dropped and the
            // required check on decode still passes.
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), value.oldVideoQuality)
            encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class), value.newVideoQuality)
        }

    override fun deserialize(decoder: Decoder): VideoDownloadQualityChanged =
        decoder.decodeStructure(descriptor) {
            var sourceQuality: VideoQuality? = null
            var targetQuality: VideoQuality? = null
            // seenMask reaches 3 only when both keys were read, in either order.
            var seenMask = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        break
                    }
                    0 -> {
                        // VideoQuality is looked up contextually with no fallback serializer, so a
                        // non-null value decodes only when the module registers one.
                        sourceQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class), sourceQuality)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        targetQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class), targetQuality)
                        seenMask = seenMask or 2
                    }
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }

            // Both elements are required.
            if (3 != (seenMask and 3)) {
                // Both keys present with null values give seenMask 3, which passes with both
                // qualities null. An empty object leaves 0 and reports both names as missing.
                throwMissingFieldException(seenMask, 3, descriptor)
            }

            VideoDownloadQualityChanged(
                oldVideoQuality = sourceQuality,
                newVideoQuality = targetQuality,
            )
        }
}
