/*
 * Converts a video qualities change event to and from a structure with two required list elements,
 * oldVideoQualities and newVideoQualities, each holding contextually serialized VideoQuality
 * values. Writing always emits both lists in that order, empty lists included. Reading fills two
 * nullable locals, records each arrival in a bit mask, and builds the event only after the mask
 * shows both lists were present, which is what makes the later non-null assertions hold. The
 * VideoQuality serializer has no fallback, so it depends on the format's serializers module.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.builtins.ListSerializer

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException

import app.playback.events.VideoQualitiesChanged
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import media.quality.VideoQuality

internal object VideoQualitiesChangedEventSerializer : KSerializer<VideoQualitiesChanged> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoQualitiesChanged") {
            // Neither list is optional or nullable, so the descriptor marks both as required.
            element("oldVideoQualities", (ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray()))).descriptor)
            element("newVideoQualities", (ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray()))).descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: VideoQualitiesChanged,
    ) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer =
                    ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())),
                value = value.oldVideoQualities,
            )
            encodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer =
                    ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())),
                value = value.newVideoQualities,
            )
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): VideoQualitiesChanged {
        var oldVideoQualities: List<VideoQuality>? = null
        var newVideoQualities: List<VideoQuality>? = null
        // Bit 1 marks oldVideoQualities and bit 2 marks newVideoQualities.
        var hasValue = 0
        decoder.beginStructure(descriptor).run {
            var continueLoop = true
            while (continueLoop) {
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> continueLoop = false
                    0 -> {
                        // For a repeated key, the earlier list is handed to the decoder, and the
                        // format decides whether to merge it or replace it.
                        oldVideoQualities =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer =
                                    ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())),
                                previousValue = oldVideoQualities,
                            )
                        hasValue = hasValue or 1
                    }
                    1 -> {
                        newVideoQualities =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 1,
                                deserializer =
                                    ListSerializer(ContextualSerializer(VideoQuality::class, null, emptyArray())),
                                previousValue = newVideoQualities,
                            )
                        hasValue = hasValue or 2
                    }
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
            endStructure(descriptor)
            // Example: input with only newVideoQualities leaves hasValue at 2, and 2 and 3 is 2,
            // not 3, so it throws a missing-field error before either !! below could fail.
            if (3 != (hasValue and 3)) {
                throwMissingFieldException(hasValue, 3, descriptor)
            }
            // Each bit is set only after its list has been assigned a non-null result, so passing
            // the mask check means both !! assertions succeed.
            return VideoQualitiesChanged(
                newVideoQualities = newVideoQualities!!,
                oldVideoQualities = oldVideoQualities!!,
            )
        }
    }
}
