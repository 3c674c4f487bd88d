/*
 * Converts an audio download quality change between the event and a two-element structure whose
 * elements, sourceQuality and targetQuality, carry the event's old and new audio qualities. Both
 * elements are nullable but not optional, so writing always emits both, even when they are null.
 * Reading records each element it sees in a bit mask and fails unless both arrived. Each use
 * builds a fresh contextual AudioQuality serializer with no fallback, so the format's serializers
 * module must supply one for AudioQuality.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable

import audio.AudioQuality
import app.playback.events.AudioDownloadQualityChanged
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object AudioDownloadQualityChangedEventSerializer : KSerializer<AudioDownloadQualityChanged> {
    /**
     * Element order fixes the indices used below: 0 for sourceQuality and 1 for targetQuality.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioDownloadQualityChanged") {
            element("sourceQuality", (ContextualSerializer(AudioQuality::class, null, emptyArray())).descriptor.nullable)
            element("targetQuality", (ContextualSerializer(AudioQuality::class, null, emptyArray())).descriptor.nullable)
        }

    override fun serialize(
        encoder: Encoder,
        value: AudioDownloadQualityChanged,
    ) {
        encoder.beginStructure(descriptor).run {
            // Index 0 takes the old quality, matching the sourceQuality element.
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value = value.oldAudioQuality,
            )
            encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = ContextualSerializer(AudioQuality::class, null, emptyArray()),
                value = value.newAudioQuality,
            )
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): AudioDownloadQualityChanged {
        var sourceQuality: AudioQuality? = null
        var targetQuality: AudioQuality? = null
        // Bit 1 records that sourceQuality was read and bit 2 that targetQuality was; an explicit
        // null still sets its bit.
        var hasValue = 0
        decoder.beginStructure(descriptor).run {
            var continueLoop = true
            while (continueLoop) {
                // -1 ends the loop; an index outside 0 and 1 throws instead of being ignored.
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
            // Example: input with only sourceQuality leaves hasValue at 1, and 1 and 3 is 1, not
            // 3, so decoding fails with a missing-field error rather than supplying a null target.
            if (3 != (hasValue and 3)) {
                throwMissingFieldException(hasValue, 3, descriptor)
            }
            // Named arguments keep the mapping straight: targetQuality becomes the new quality and
            // sourceQuality the old one.
            return AudioDownloadQualityChanged(
                newAudioQuality = targetQuality,
                oldAudioQuality = sourceQuality,
            )
        }
    }
}
