/*
 * Converts CastWaitingForDevice events to and from a structure with one required element,
 * castPayload, encoded through a contextual serializer without fallback, so a CastPayload
 * serializer must be registered in the format's serializers module. deserialize loops until
 * DECODE_DONE, sets bit 0x1 when castPayload is read, and after closing the structure throws a
 * missing-field error if that bit is clear.
 */
@file:OptIn(InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException

import analytics.payloads.CastPayload
import app.playback.events.CastWaitingForDevice
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object CastWaitingForDeviceSerializer : KSerializer<CastWaitingForDevice> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastWaitingForDevice") {
            // Not marked optional: the element is always written and must always be present on
            // input.
            element("castPayload", (ContextualSerializer(CastPayload::class)).descriptor)
        }

    override fun serialize(encoder: Encoder, value: CastWaitingForDevice) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeSerializableElement(descriptor, 0, ContextualSerializer(CastPayload::class), value.castPayload)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CastWaitingForDevice {
        val compositeInput = decoder.beginStructure(descriptor)
        var seenOptionalFlags = 0
        // Bitmask of the elements read so far
        var currentElementIndex = 0
        var castPayload: CastPayload? = null
        var shouldDecodeElement = true
        while (shouldDecodeElement) {
            val elementIndexOrDone = compositeInput.decodeElementIndex(descriptor)
            // An index other than 0 means the decoder reported an element this descriptor does not
            // define, and the else branch throws.
            when (elementIndexOrDone) {
                CompositeDecoder.DECODE_DONE -> shouldDecodeElement = false

                0 -> {
                    castPayload = compositeInput.decodeSerializableElement(descriptor, 0, ContextualSerializer(CastPayload::class), castPayload)
                    currentElementIndex = currentElementIndex or 0x1
                }
                else -> throw SerializationException("An unknown field for index " + elementIndexOrDone)
            }
        }
        compositeInput.endStructure(descriptor)
        val allSeenMask = seenOptionalFlags or 0x1
        // Example: an empty structure leaves the mask at 0, and 0 and 0x1 is 0, not 0x1, so this
        // throws.
        if (currentElementIndex and allSeenMask != allSeenMask) throwMissingFieldException(currentElementIndex, allSeenMask, descriptor)
        return CastWaitingForDevice(
            castPayload!!,
        )
    }

}
