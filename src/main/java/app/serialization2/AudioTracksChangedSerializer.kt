/*
 * Converts AudioTracksChanged events to and from two required lists, oldAudioTracks and
 * newAudioTracks, each holding AudioTrack2 entries through a contextual serializer. serialize
 * writes both lists every time. deserialize reads them in any order, marks each one in a bit mask
 * and fails unless both arrived. The element order in the descriptor fixes the indices both
 * methods use.
 */
package app.serialization2

import app.track.AudioTrack2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException

import app.playback.events.AudioTracksChanged
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AudioTracksChangedSerializer : KSerializer<AudioTracksChanged> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTracksChanged") {
            // The element is neither optional nor nullable, so both keys must be present with a
            // list value, though an empty list satisfies this.
            element("oldAudioTracks", (ListSerializer(ContextualSerializer(AudioTrack2::class, null, emptyArray()))).descriptor)
            element("newAudioTracks", (ListSerializer(ContextualSerializer(AudioTrack2::class, null, emptyArray()))).descriptor)
        }

    override fun serialize(encoder: Encoder, value: AudioTracksChanged) {
        encoder.encodeStructure(descriptor) {
            // The contextual serializer has no fallback, so AudioTrack2 must be registered in the
            // serializers module or encoding fails.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = ListSerializer(ContextualSerializer(AudioTrack2::class, null, emptyArray())),
                value = value.oldAudioTracks,
            )

            // Written unconditionally, so an empty new list still produces its key.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = ListSerializer(ContextualSerializer(AudioTrack2::class, null, emptyArray())),
                value = value.newAudioTracks,
            )
        }
    }

    /**
     * ListSerializer decodes each list whole and delegates every entry to the contextual
     * AudioTrack2 serializer.
     */
    override fun deserialize(decoder: Decoder): AudioTracksChanged {
        // Bit mask of the elements read so far
        var seen = 0

        var item1: List<AudioTrack2>? = null
        var item2: List<AudioTrack2>? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                // The indices come from the decoder, not from the position in the input, so the
                // two lists may appear in either order.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        item1 =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ListSerializer(ContextualSerializer(AudioTrack2::class, null, emptyArray())),
                                previousValue = item1,
                            )
                        // Bit 1 marks the old list; bit 2 below marks the new list.
                        seen = seen or 1
                    }
                    1 -> {
                        item2 =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = ListSerializer(ContextualSerializer(AudioTrack2::class, null, emptyArray())),
                                previousValue = item2,
                            )
                        seen = seen or 2
                    }
                    // Reaching DECODE_DONE exits the loop; any other index throws at once rather
                    // than being ignored.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
        }
        // Example: seen = 2 means only newAudioTracks arrived; 2 and 3 = 2, not 3, so the
        // exception lists oldAudioTracks as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both casts rely on the check above having confirmed bits 1 and 2.
        return AudioTracksChanged(
            oldAudioTracks = item1 as List<AudioTrack2>,
            newAudioTracks = item2 as List<AudioTrack2>,
        )
    }
}
