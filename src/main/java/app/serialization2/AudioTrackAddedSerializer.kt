/*
 * Converts AudioTrackAdded events to and from a structure with one required element named track,
 * which carries the event's audioTrack property. The track goes through a contextual serializer
 * with no fallback, so the format's serializers module must register one for AudioTrack2.
 * deserialize sets bit 0x1 when track is read and throws a missing-field error if it never
 * arrives.
 */
@file:OptIn(InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException

import app.playback.events.AudioTrackAdded
import app.track.AudioTrack2
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object AudioTrackAddedSerializer : KSerializer<AudioTrackAdded> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTrackAdded") {
            element("track", (ContextualSerializer(AudioTrack2::class)).descriptor)
        }

    override fun serialize(encoder: Encoder, value: AudioTrackAdded) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // The element is written under the name track from the descriptor, not under the property
        // name audioTrack.
        compositeOutput.encodeSerializableElement(descriptor, 0, ContextualSerializer(AudioTrack2::class), value.audioTrack)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AudioTrackAdded {
        val compositeInput = decoder.beginStructure(descriptor)
        var seenOptionalFlags = 0
        // Bitmask of the elements read so far
        var currentElementIndex = 0
        var track: AudioTrack2? = null
        var shouldDecodeElement = true
        while (shouldDecodeElement) {
            val elementIndexOrDone = compositeInput.decodeElementIndex(descriptor)
            when (elementIndexOrDone) {
                CompositeDecoder.DECODE_DONE -> shouldDecodeElement = false

                0 -> {
                    track = compositeInput.decodeSerializableElement(descriptor, 0, ContextualSerializer(AudioTrack2::class), track)
                    currentElementIndex = currentElementIndex or 0x1
                }
                else -> throw SerializationException("An unknown field for index " + elementIndexOrDone)
            }
        }
        compositeInput.endStructure(descriptor)
        val allSeenMask = seenOptionalFlags or 0x1
        // With seenOptionalFlags at 0 the mask is 0x1; a structure without track leaves
        // currentElementIndex at 0, and the check throws.
        if (currentElementIndex and allSeenMask != allSeenMask) throwMissingFieldException(currentElementIndex, allSeenMask, descriptor)
        // track!! is reached only after the check passed, so track was assigned.
        return AudioTrackAdded(
            track!!,
        )
    }

}
