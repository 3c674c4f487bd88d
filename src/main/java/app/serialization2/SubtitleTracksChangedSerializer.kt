/*
 * Converts SubtitleTracksChanged events to and from two required list elements, oldSubtitleTracks
 * and newSubtitleTracks, whose SubtitleTrack entries go through a contextual serializer with no
 * fallback. Encoding writes the old list and then the new list. Decoding accepts them in either
 * order, sets bit 1 or bit 2 for each list, and throws if either bit is missing. Nothing is
 * omitted or defaulted in either direction.
 */
package app.serialization2

import media.subtitles.SubtitleTrack

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException

import app.playback.events.SubtitleTracksChanged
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
object SubtitleTracksChangedSerializer : KSerializer<SubtitleTracksChanged> {
    /**
     * Indices 0 and 1 come from this element order and are hard-coded in both methods below.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleTracksChanged") {
            element("oldSubtitleTracks", (ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray()))).descriptor)
            element("newSubtitleTracks", (ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray()))).descriptor)
        }

    override fun serialize(encoder: Encoder, value: SubtitleTracksChanged) {
        encoder.encodeStructure(descriptor) {
            // The contextual serializer has no fallback, so SubtitleTrack must be registered in the
            // serializers module or encoding fails.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                value = value.oldSubtitleTracks,
            )

            // The new list follows at index 1 with the same list-of-contextual serializer and is
            // written even when empty.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                value = value.newSubtitleTracks,
            )
        }
    }

    /**
     * Both list variables start null and stay null unless their index appears; the mask check
     * keeps a null from reaching the casts.
     */
    override fun deserialize(decoder: Decoder): SubtitleTracksChanged {
        // Bit mask of the elements read so far
        var seen = 0

        var item1: List<SubtitleTrack>? = null
        var item2: List<SubtitleTrack>? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                // A key seen twice is decoded again, and the later list replaces the earlier one.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        item1 =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                                previousValue = item1,
                            )
                        // Bit 1 stands for oldSubtitleTracks.
                        seen = seen or 1
                    }
                    1 -> {
                        item2 =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray())),
                                previousValue = item2,
                            )
                        // Bit 2 stands for newSubtitleTracks.
                        seen = seen or 2
                    }
                    // DECODE_DONE is the only exit; an unexpected index raises
                    // SerializationException with the index in the message.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
        }
        // The required mask 3 covers both lists. Example: seen = 1 gives 1 and 3 = 1, so the
        // exception reports newSubtitleTracks as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The casts to non-null lists hold because the check above confirmed both bits.
        return SubtitleTracksChanged(
            oldSubtitleTracks = item1 as List<SubtitleTrack>,
            newSubtitleTracks = item2 as List<SubtitleTrack>,
        )
    }
}
