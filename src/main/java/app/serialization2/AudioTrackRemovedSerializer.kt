/*
 * Encodes and decodes an AudioTrackRemoved event as a structure with one required element, track,
 * whose serializer is looked up at runtime. Encoding writes that single element. Decoding loops
 * over element indices, records the element in a one-bit mask, and fails if it never appears.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException


import app.track.AudioTrack2
import app.playback.events.AudioTrackRemoved
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object AudioTrackRemovedSerializer : KSerializer<AudioTrackRemoved> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.AudioTrackRemoved") {
        // ContextualSerializer with a null fallback resolves AudioTrack2's serializer from the
        // format's serializers module, so a module without that registration makes both encoding
        // and decoding throw.
        element("track", (ContextualSerializer(AudioTrack2::class, null, emptyArray())).descriptor)
    }

    override fun serialize(encoder: Encoder, value: AudioTrackRemoved) {
        val encoderJson = encoder.beginStructure(descriptor)
        encoderJson.encodeSerializableElement(
            descriptor, 0,
            ContextualSerializer(AudioTrack2::class, null, emptyArray()),
            value.audioTrack
        )
        encoderJson.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AudioTrackRemoved {
        val inputJson = decoder.beginStructure(descriptor)
        var seenMask = 0
        var c0: AudioTrack2? = null

        var finished = false
        // The loop ends only on DECODE_DONE, and any index other than 0 is rejected. endStructure
        // runs after the loop so the format can close the object before the mask is checked.
        while (!finished) {
            when (val index = inputJson.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> finished = true
                0 -> {
                    c0 = inputJson.decodeSerializableElement(
                        descriptor, 0,
                        ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                        c0
                    )
                    seenMask = seenMask or 1
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }
        inputJson.endStructure(descriptor)
        // Bit 1 is the only bit. If the track never arrived, seenMask stays 0 and this throws a
        // missing-field exception naming track, which is what makes the c0!! below hold.
        if (seenMask != 1) throwMissingFieldException(seenMask, 1, descriptor)

        return AudioTrackRemoved(c0!!)
    }
}
