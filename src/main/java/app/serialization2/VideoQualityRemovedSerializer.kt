/*
 * Encodes and decodes a VideoQualityRemoved event whose only element, videoQuality, is required.
 * Both directions pass that element to a serializer found through the format's contextual module.
 * Decoding marks the element in a one-bit mask and refuses input that lacks it.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException


import app.playback.events.VideoQualityRemoved
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import media.quality.VideoQuality

object VideoQualityRemovedSerializer : KSerializer<VideoQualityRemoved> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.VideoQualityRemoved") {
        // The element's descriptor comes from a contextual serializer, so the concrete
        // VideoQuality layout is fixed only when the format's module supplies it. With no
        // registration and a null fallback, encoding or decoding throws.
        element("videoQuality", (ContextualSerializer(VideoQuality::class, null, emptyArray())).descriptor)
    }

    override fun serialize(encoder: Encoder, value: VideoQualityRemoved) {
        val encoderJson = encoder.beginStructure(descriptor)
        encoderJson.encodeSerializableElement(
            descriptor, 0,
            ContextualSerializer(VideoQuality::class, null, emptyArray()),
            value.videoQuality
        )
        encoderJson.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): VideoQualityRemoved {
        val inputJson = decoder.beginStructure(descriptor)
        var seenMask = 0
        var c0: VideoQuality? = null

        var finished = false
        // Any index other than 0 or DECODE_DONE aborts with a SerializationException. endStructure
        // runs only after the loop ends.
        while (!finished) {
            when (val index = inputJson.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> finished = true
                0 -> {
                    c0 = inputJson.decodeSerializableElement(
                        descriptor, 0,
                        ContextualSerializer(VideoQuality::class, null, emptyArray()),
                        c0
                    )
                    seenMask = seenMask or 1
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }
        inputJson.endStructure(descriptor)
        // Input such as an empty object leaves seenMask at 0, so this throws a missing-field
        // exception before c0!! is reached. A present element sets the mask to 1, and the check
        // passes.
        if (seenMask != 1) throwMissingFieldException(seenMask, 1, descriptor)

        return VideoQualityRemoved(c0!!)
    }
}
