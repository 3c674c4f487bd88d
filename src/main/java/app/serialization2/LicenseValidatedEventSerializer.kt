/*
 * Encodes a LicenseValidated event as a structure with one required element, data. Its LicenseData
 * serializer is looked up contextually in the format's serializers module. Decoding reads elements
 * until DECODE_DONE, rejects any index other than 0, and fails with a missing-field error if data
 * never appeared.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor

import kotlinx.serialization.SerializationException

import analytics.payloads.LicenseData
import app.playback.events.LicenseValidated
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object LicenseValidatedEventSerializer : KSerializer<LicenseValidated> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.LicenseValidated") {
            // The element is not nullable, so data is written and read through the non-null
            // element calls.
            element("data", (ContextualSerializer(LicenseData::class, null, emptyArray())).descriptor)
        }

    override fun serialize(encoder: Encoder, value: LicenseValidated) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(LicenseData::class, null, emptyArray()),
            value.data
        )
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LicenseValidated {
        var element: LicenseData? = null
        var active = true
        var seenBits = 0

        val composite = decoder.beginStructure(descriptor)
        while (active) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> active = false
                0 -> {
                    element = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(LicenseData::class, null, emptyArray()),
                        element
                    )
                    // Plain assignment is enough here because there is only one bit, and seeing
                    // data twice still yields 1.
                    seenBits = 1
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }

        composite.endStructure(descriptor)
        // When data is absent, the MissingFieldException names it, and it is raised only after
        // endStructure has run.
        if (seenBits != 1) {
            throwMissingFieldException(seenBits, 1, descriptor)
        }

        // The assertion cannot fail once seenBits is 1, since element 0 is decoded through the
        // non-nullable call.
        return LicenseValidated(element!!)
    }
}
