/*
 * Serializes a SubtitleRemoved event as a structure with a single element, subtitle, whose
 * SubtitleTrack is resolved through the format's module. serialize writes element 0 and closes the
 * structure. deserialize reads elements until DECODE_DONE, records the elements it has seen in a
 * bit mask, and rejects the input if subtitle never appeared.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor


import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.playback.events.SubtitleRemoved
import kotlinx.serialization.internal.throwMissingFieldException
import media.subtitles.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer

internal object SubtitleRemovedSerializer : KSerializer<SubtitleRemoved> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleRemoved") {
            // This entry is element index 0, and both serialize and deserialize depend on that
            // position.
            element("subtitle", ContextualSerializer(SubtitleTrack::class, null, arrayOf()).descriptor)
        }

    override fun serialize(encoder: Encoder, value: SubtitleRemoved) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(SubtitleTrack::class, null, arrayOf()),
            value.subtitleTrack
        )
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SubtitleRemoved {
        val composite = decoder.beginStructure(descriptor)
        var subtitleTrack: SubtitleTrack? = null
        // Bit mask of the elements read so far.
        var elementIndex = 0
        var decodeSequentiallyOption = true
        while (decodeSequentiallyOption) {
            // Elements may arrive in any order, so the loop asks for the next index instead of
            // reading them in sequence.
            val elementIndexDec = composite.decodeElementIndex(descriptor)
            // Any index other than 0 or DECODE_DONE raises a SerializationException.
            decodeSequentiallyOption = when (elementIndexDec) {
                CompositeDecoder.DECODE_DONE -> false
                0 -> {
                    subtitleTrack = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(SubtitleTrack::class, null, arrayOf()),
                        subtitleTrack
                    )
                    // This sets bit 0. A repeated element keeps the mask at 1, and the earlier
                    // value is passed back into decodeSerializableElement.
                    elementIndex = 1
                    true
                }
                else -> throw SerializationException("An unknown field for index " + elementIndexDec)
            }
        }

        composite.endStructure(descriptor)

        // For input without subtitle, the mask stays 0. Comparing 0 against the required 1 raises
        // a missing-field error that names subtitle.
        if (1 != elementIndex) {
            throwMissingFieldException(elementIndex, 1, descriptor)
        }

        // Passing the mask check means element 0 was decoded and subtitleTrack was assigned at
        // least once.
        return SubtitleRemoved(subtitleTrack as SubtitleTrack)
    }
}
