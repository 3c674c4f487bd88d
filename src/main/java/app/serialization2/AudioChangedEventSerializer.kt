@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import app.playback.events.AudioChangedEvent
import app.track.AudioTrack2
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Both tracks are required keys but may be null; an explicit null satisfies the presence check.
 */
object AudioChangedEventSerializer : KSerializer<AudioChangedEvent> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioChanged", null, 2).apply {
            addElement("sourceAudio", isOptional = false)
            addElement("targetAudio", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: AudioChangedEvent) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        composite.encodeNullableSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AudioTrack2::class, null, emptyArray()),
            value.sourceAudio
        )
        composite.encodeNullableSerializableElement(
            descriptor,
            1,
            ContextualSerializer(AudioTrack2::class, null, emptyArray()),
            value.targetAudio
        )
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AudioChangedEvent {
        // Loop flag, cleared on DECODE_DONE.
        var sourceAudio = true
        var value: AudioTrack2? = null
        var element: AudioTrack2? = null

        val composite = decoder.beginStructure(descriptor)
        var seenBits = 0
        while (sourceAudio) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> sourceAudio = false
                // Element 0 is read into element and element 1 into value. The constructor
                // receives them in that order, matching descriptor order.
                0 -> {
                    element = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(AudioTrack2::class, null, emptyArray()),
                        element
                    )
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
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // 3 means bits 1 and 2 are both set, so both keys were present. A missing key throws, and
        // the exception reports which keys were absent.
        if (seenBits != 3) {
            throwMissingFieldException(seenBits, 3, descriptor)
        }

        return AudioChangedEvent(element, value)
    }
}
