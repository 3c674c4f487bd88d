/*
 * Converts an Impression event to and from a structure whose only element, data, is encoded by the
 * ImpressionData serializer the serializers module provides. serialize writes the element
 * unconditionally. deserialize reads elements until DECODE_DONE, marks bit 0 on reading data and
 * raises a missing-field error if the bit is unset, so the returned Impression never receives an
 * unset data.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException


import analytics.payloads.ImpressionData
import app.playback.events.Impression
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object ImpressionEventSerializer : KSerializer<Impression> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Impression") {
        // The element is declared non-nullable and not optional, so it must be present in every
        // input.
        element("data", (ContextualSerializer(ImpressionData::class)).descriptor)
    }

    override fun serialize(encoder: Encoder, value: Impression) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(ImpressionData::class),
                value.data
            )
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): Impression {
        var data: ImpressionData? = null
        var flags = 0
        decoder.beginStructure(descriptor).run {
            var continueDecoding = true
            while (continueDecoding) {
                // An index other than 0 throws, rather than being skipped.
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> continueDecoding = false

                    0 -> {
                        flags = flags or 0x0000_0001
                        // The previous value is passed in, so a second data key is resolved by the
                        // decoder against the first.
                        data = decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(ImpressionData::class),
                            data
                        )
                    }

                    else -> throw SerializationException("An unknown field for index " + elementIndex)
                }
            }
            endStructure(descriptor)

            // With flags 0 the check fails and data is reported as missing.
            if (flags and 0x0000_0001 != 0x0000_0001) {
                throwMissingFieldException(flags, 0x0000_0001, descriptor)
            }
        }

        // data!! is backed by the bit 0 check above.
        return Impression(data = data!!)
    }
}
