/*
 * Converts AudioChanged events to and from a structure with two elements: sourceAudio, then
 * targetAudio. Each holds an AudioTrack2 that may be null, and its serializer is looked up at run
 * time in the format's serializers module through ContextualSerializer, so one must be registered
 * there. serialize writes both elements by index. deserialize accepts them in whatever order the
 * decoder yields them and insists that both appear.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable

import kotlinx.serialization.SerializationException

import app.playback.events.AudioChanged
import app.track.AudioTrack2
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object AudioChangedEventSerializer : KSerializer<AudioChanged> {

    /**
     * The order of the element calls fixes the indices 0 and 1 that serialize and deserialize use,
     * so reordering or renaming an element changes what is written and read.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioChanged") {
            element("sourceAudio", (ContextualSerializer(AudioTrack2::class, null, emptyArray())).descriptor.nullable)
            element("targetAudio", (ContextualSerializer(AudioTrack2::class, null, emptyArray())).descriptor.nullable)
        }

    override fun serialize(encoder: Encoder, value: AudioChanged) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // Index 0 carries the old track. A null track is handed to the encoder as null rather than
        // skipped.
        composite.encodeNullableSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AudioTrack2::class, null, emptyArray()),
            value.oldAudioTrack
        )
        composite.encodeNullableSerializableElement(
            descriptor,
            1,
            ContextualSerializer(AudioTrack2::class, null, emptyArray()),
            value.newAudioTrack
        )
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AudioChanged {
        var sourceAudio = true
        var value: AudioTrack2? = null
        var element: AudioTrack2? = null

        val composite = decoder.beginStructure(descriptor)
        var seenBits = 0
        // sourceAudio here is only the loop flag: it turns false at DECODE_DONE, and an index
        // other than 0 or 1 throws.
        while (sourceAudio) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> sourceAudio = false
                0 -> {
                    element = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                        element
                    )
                    // Bit 1 marks sourceAudio and bit 2 marks targetAudio, and an explicit null
                    // still counts as seen.
                    seenBits = seenBits or 1
                }
                1 -> {
                    value = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                        value
                    )
                    seenBits = seenBits or 2
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }

        composite.endStructure(descriptor)
        // Both keys are required even though their values are nullable. Input that holds only
        // sourceAudio leaves seenBits at 1, and the exception names targetAudio as missing.
        if (seenBits != 3) {
            throwMissingFieldException(seenBits, 3, descriptor)
        }

        // sourceAudio becomes the old track and targetAudio the new one, in the same order
        // serialize writes them.
        return AudioChanged(element, value)
    }
}
