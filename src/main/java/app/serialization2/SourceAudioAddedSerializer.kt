/*
 * Writes and reads AudioAdded as a two-element structure whose keys come from descriptor. Both
 * directions resolve the AudioTrack2 serializer contextually, from the serializers module of the
 * encoder or decoder. deserialize collects the two elements in any order, then uses seen1 to check
 * that neither was missing.
 */
package app.serialization2

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

import app.track.AudioTrack2
import app.playback.events.AudioAdded
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Hand-written serializer for AudioAdded. It writes track as element 0 and time as element 1,
 * and both are required when reading.
 */
@OptIn(InternalSerializationApi::class)
object SourceAudioAddedSerializer : KSerializer<AudioAdded> {
    override fun serialize(encoder: Encoder, value: AudioAdded) {
        encoder.encodeStructure(descriptor) {
            // ContextualSerializer with no fallback looks up AudioTrack2 in the encoder's
            // serializersModule at runtime and throws if none is registered there.
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                value.audioTrack
            )
            encodeDoubleElement(descriptor, 1, value.time)
        }
    }

    override fun deserialize(decoder: Decoder): AudioAdded {
        var track: AudioTrack2? = null
        // 0.0 is only a placeholder, because the mask check below rejects input that lacks time.
        var time: Double = 0.0
        var seen1 = 0

        decoder.decodeStructure(descriptor) {
            var cont = true
            while (cont) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        track =
                            decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                                track
                            )
                        // Bit 0x1 stands for track and 0x2 for time.
                        seen1 = seen1 or 0x1
                    }

                    1 -> {
                        time = decodeDoubleElement(descriptor, 1)
                        seen1 = seen1 or 0x2
                    }

                    CompositeDecoder.DECODE_DONE -> cont = false
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
        }
        // Example: input with only time gives seen1 = 0x2. Since 0x2 and 0x3 is 0x2, not 0x3,
        // throwMissingFieldException reports track as missing.
        if ((seen1 and 0x3) != 0x3)
            throwMissingFieldException(
                seen1,
                0x3,
                descriptor
            )

        // The cast holds because bit 0x1 is set only after track has been assigned a decoded
        // AudioTrack2.
        return AudioAdded(track as AudioTrack2, time)
    }

    /**
     * Element order here fixes the indices used above: track is 0 and time is 1.
     */
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioAdded") {
        element("track", ContextualSerializer(AudioTrack2::class, null, emptyArray()).descriptor)
        element("time", Double.serializer().descriptor)
    }
}
