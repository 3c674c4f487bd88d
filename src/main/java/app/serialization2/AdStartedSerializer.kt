/*
 * Converts AdStarted events to and from a structured format through kotlinx.serialization, as
 * eight elements in a fixed index order. The descriptor fixes each element's name, position and
 * nullability. Serialize always writes elements 0 to 6 and writes element 7 only when needed.
 * Deserialize reads elements in whatever order the decoder reports them and records each one in a
 * bit mask. Index i must refer to the same property in the descriptor, in serialize and in
 * deserialize, so adding or reordering an element means changing all three together.
 */
package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable

import ads.model.Ad
import ads.model.AdClient
import app.playback.events.AdStarted
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AdStartedSerializer : KSerializer<AdStarted> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdStarted") {
        // The client type is resolved through the SerializersModule's contextual serializer for
        // AdClient, falling back to the nullable AdClient serializer when none is registered; the
        // element descriptor is marked nullable so a null client can be encoded.
        element("clientType", (ContextualSerializer(AdClient::class, AdClient.serializer().nullable as KSerializer<AdClient>, emptyArray())).descriptor.nullable)
        element("clickThroughUrl", (String.serializer()).descriptor.nullable)
        element("indexInQueue", Int.serializer().descriptor)
        element("duration", Double.serializer().descriptor)
        element("timeOffset", Double.serializer().descriptor)
        element("position", (String.serializer()).descriptor.nullable)
        element("skipOffset", Double.serializer().descriptor)
        // Only the ad element is optional, so input without it still decodes; deserialize requires
        // the other seven.
        element("ad", (ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray())).descriptor.nullable, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: AdStarted) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Writes value.client under the descriptor name clientType; the name on the wire comes
        // from the descriptor, not from the property.
        output.encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AdClient::class, AdClient.serializer().nullable as KSerializer<AdClient>, emptyArray()), value.client)
        output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.clickThroughUrl)
        output.encodeIntElement(descriptor, 2, value.indexInQueue)
        output.encodeDoubleElement(descriptor, 3, value.duration)
        output.encodeDoubleElement(descriptor, 4, value.timeOffset)
        output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.position)
        output.encodeDoubleElement(descriptor, 6, value.skipOffset)
        // "ad" is optional and only written when set or when defaults are encoded
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.ad != null) {
            output.encodeNullableSerializableElement(descriptor, 7, ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()), value.ad)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdStarted {
        // Bit i is set once element i has been read; for example, reading everything except
        // duration and ad leaves 0x77, whose low seven bits differ from 127, so duration is
        // reported missing below.
        var bitMask0 = 0
        var local0: AdClient? = null
        var local1: String? = null
        var local2 = 0
        var local3 = 0.0
        var local4 = 0.0
        var local5: String? = null
        var local6 = 0.0
        var local7: Ad? = null
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var loop = true
        while (loop) {
            // Returns the index of the next element present in the input, or DECODE_DONE; elements
            // may arrive in any order, and a repeated index overwrites the earlier value, which is
            // passed back in as the previous value.
            val index = input.decodeElementIndex(descriptor)

            when (index) {
                DECODE_DONE -> {
                    loop = false
                }
                0 -> {
                    local0 = input.decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AdClient::class, AdClient.serializer().nullable as KSerializer<AdClient>, emptyArray()), local0) as AdClient?
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1) as String?
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    local2 = input.decodeIntElement(descriptor, 2)
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    local3 = input.decodeDoubleElement(descriptor, 3)
                    bitMask0 = bitMask0 or 0x8
                }
                4 -> {
                    local4 = input.decodeDoubleElement(descriptor, 4)
                    bitMask0 = bitMask0 or 0x10
                }
                5 -> {
                    local5 = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), local5) as String?
                    bitMask0 = bitMask0 or 0x20
                }
                6 -> {
                    local6 = input.decodeDoubleElement(descriptor, 6)
                    bitMask0 = bitMask0 or 0x40
                }
                7 -> {
                    local7 = input.decodeNullableSerializableElement(descriptor, 7, ContextualSerializer(Ad::class, PolymorphicSerializer(Ad::class).nullable as KSerializer<Ad>, emptyArray()), local7) as Ad?
                    bitMask0 = bitMask0 or 0x80
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }
        // The structure is closed before the required check, so a missing field is reported only
        // after the whole structure has been consumed.
        input.endStructure(descriptor)

        // Elements 0..6 are required
        if (bitMask0 and 127 != 127) {
            // Throws a MissingFieldException naming each required element whose bit is clear in
            // bitMask0.
            throwMissingFieldException(bitMask0, 127, descriptor)
        }
        // Elements 0 to 6 are known to be present here; ad becomes null when its bit is clear,
        // which is also local7's initial value.
        return AdStarted(local0, local1, local2, local3, local4, local5, local6, if (bitMask0 and 128 == 0) null else local7)
    }
}
