/*
 * Converts an audio quality change event to and from a structure whose elements, sourceQuality and
 * targetQuality, hold the event's old and new qualities. Writing emits the old quality at index 0
 * and the new one at index 1, nulls included. Reading fills two nullable locals, marks each
 * arrival in a two-bit mask, and builds the event only when the mask shows that both elements were
 * present. The AudioQuality contextual serializer has no fallback, so resolving it depends on the
 * format's serializers module.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable

import audio.AudioQuality
import app.playback.events.AudioQualityChanged
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object AudioQualityChangedEventSerializer : KSerializer<AudioQualityChanged> {
    /**
     * Neither element is marked optional, so formats treat both as required even though each
     * accepts null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioQualityChanged") {
            element("sourceQuality", (ContextualSerializer(AudioQuality::class, null, emptyArray())).descriptor.nullable)
            element("targetQuality", (ContextualSerializer(AudioQuality::class, null, emptyArray())).descriptor.nullable)
        }

    override fun serialize(
        encoder: Encoder,
        value: AudioQualityChanged,
    ) {
        encoder.beginStructure(descriptor).run {
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value = value.oldAudioQuality,
            )
            // Written unconditionally: there is no default to compare against, and leaving it out
            // would make reading fail.
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value = value.newAudioQuality,
            )
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): AudioQualityChanged {
        var sourceQuality: AudioQuality? = null
        var targetQuality: AudioQuality? = null
        // Uses 1 for sourceQuality and 2 for targetQuality, so both together give 3.
        var hasValue = 0
        decoder.beginStructure(descriptor).run {
            var continueLoop = true
            while (continueLoop) {
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> continueLoop = false
                    0 -> {
                        sourceQuality =
                            decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ContextualSerializer(AudioQuality::class, null, emptyArray()),
                                previousValue = sourceQuality,
                            )
                        hasValue = hasValue or 1
                    }
                    1 -> {
                        targetQuality =
                            decodeNullableSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer = ContextualSerializer(AudioQuality::class, null, emptyArray()),
                                previousValue = targetQuality,
                            )
                        hasValue = hasValue or 2
                    }
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
            endStructure(descriptor)
            // Example: both keys present with null values give hasValue 3 and an event with two
            // null qualities, while a missing targetQuality leaves 1 and throws a missing-field
            // error.
            if (3 != (hasValue and 3)) {
                throwMissingFieldException(hasValue, 3, descriptor)
            }
            // The element names do not match the property names, so targetQuality is mapped to the
            // new quality and sourceQuality to the old one.
            return AudioQualityChanged(
                newAudioQuality = targetQuality,
                oldAudioQuality = sourceQuality,
            )
        }
    }
}
