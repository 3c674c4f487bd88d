/*
 * Converts AudioTrackChanged events to and from two elements, sourceAudio and targetAudio, which
 * hold the old and the new AudioTrack2. Both elements are nullable yet required: serialize always
 * writes both, null included, and deserialize rejects input that lacks either key. The contextual
 * serializer for AudioTrack2 has no fallback, so the serializers module must supply one in both
 * directions.
 */
package app.serialization2

import app.track.AudioTrack2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable

import app.playback.events.AudioTrackChanged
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
object AudioTrackChangedSerializer : KSerializer<AudioTrackChanged> {
    /**
     * The serial names differ from the properties: sourceAudio is oldAudioTrack at index 0, and
     * targetAudio is newAudioTrack at index 1.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTrackChanged") {
            // The descriptor is nullable but not isOptional, so the key must appear, though its
            // value may be null.
            element("sourceAudio", (ContextualSerializer(AudioTrack2::class, null, emptyArray())).descriptor.nullable)
            element("targetAudio", (ContextualSerializer(AudioTrack2::class, null, emptyArray())).descriptor.nullable)
        }

    override fun serialize(encoder: Encoder, value: AudioTrackChanged) {
        encoder.encodeStructure(descriptor) {
            // There is no shouldEncodeElementDefault check here, so a null track is written out
            // rather than omitted.
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                value = value.oldAudioTrack,
            )

            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                value = value.newAudioTrack,
            )
        }
    }

    /**
     * Decodes the keys in any order and tracks them in a mask whose required value is 3.
     */
    override fun deserialize(decoder: Decoder): AudioTrackChanged {
        // Bit mask of the elements read so far
        var seen = 0

        var item1: AudioTrack2? = null
        var item2: AudioTrack2? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        item1 =
                            decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                                previousValue = item1,
                            )
                        // Bit 1 records that sourceAudio was seen, even when its decoded value is
                        // null.
                        seen = seen or 1
                    }
                    1 -> {
                        item2 =
                            decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                                previousValue = item2,
                            )
                        // Bit 2 records targetAudio in the same way.
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
        }
        // Example: input with only sourceAudio leaves seen = 1, and 1 and 3 = 1, so the call
        // reports targetAudio as missing; an explicit null for targetAudio would have passed.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // No casts are needed, since both constructor parameters accept the nullable values.
        return AudioTrackChanged(oldAudioTrack = item1, newAudioTrack = item2)
    }
}
