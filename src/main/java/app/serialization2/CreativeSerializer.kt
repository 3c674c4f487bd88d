/*
 * Encodes and decodes a Creative as four elements: id and adId as nullable strings, universalAdId
 * as a nullable contextual UniversalAdId, and universalAdIds as a non-null list of them. serialize
 * writes every element in index order and skips neither nulls nor defaults. deserialize collects
 * elements as they arrive and tracks them in a four-bit mask. It builds the Creative only when all
 * four were present.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable

import kotlinx.serialization.SerializationException

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import ads.model.Creative
import ads.model.UniversalAdId

object CreativeSerializer : KSerializer<Creative> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.advertising.vast.Creative") {
            element("id", (String.serializer()).descriptor.nullable)
            element("adId", (String.serializer()).descriptor.nullable)
            element("universalAdId", (ContextualSerializer(UniversalAdId::class, null, emptyArray())).descriptor.nullable)
            // This is the only element that is not nullable, so the list must be non-null when
            // written, and it is always set once the mask check in deserialize passes.
            element("universalAdIds", (ListSerializer(ContextualSerializer(UniversalAdId::class, null, emptyArray()))).descriptor)
        }

    override fun serialize(encoder: Encoder, value: Creative) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.adId)
        // UniversalAdId has no static serializer here. ContextualSerializer looks one up in the
        // format's serializers module at run time, and since no fallback is given, the lookup
        // fails if none is registered.
        composite.encodeNullableSerializableElement(
            descriptor,
            2,
            ContextualSerializer(UniversalAdId::class, null, emptyArray()),
            value.universalAdId
        )
        // The list serializer wraps the same contextual lookup, so each item in the list also
        // needs the registered UniversalAdId serializer.
        composite.encodeSerializableElement(
            descriptor,
            3,
            ListSerializer(ContextualSerializer(UniversalAdId::class, null, emptyArray())),
            value.universalAdIds
        )

        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Creative {
        var id: String? = null
        var adId: String? = null
        var universalAdId: UniversalAdId? = null
        var universalAdIds: List<UniversalAdId>? = null
        var loading = true

        val composite = decoder.beginStructure(descriptor)
        var seenBits = 0
        while (loading) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                // Decoding stops at DECODE_DONE, and an index the descriptor does not define
                // throws SerializationException.
                CompositeDecoder.DECODE_DONE -> loading = false
                0 -> {
                    // The earlier value is passed back as the previous value, which a format may
                    // use when the same key appears more than once.
                    id = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
                    // Bits 1, 2, 4 and 8 stand for id, adId, universalAdId and universalAdIds.
                    seenBits = seenBits or 1
                }
                1 -> {
                    adId = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), adId)
                    seenBits = seenBits or 2
                }
                2 -> {
                    universalAdId = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        ContextualSerializer(UniversalAdId::class, null, emptyArray()),
                        universalAdId
                    )
                    seenBits = seenBits or 4
                }
                3 -> {
                    universalAdIds = composite.decodeSerializableElement(
                        descriptor,
                        3,
                        ListSerializer(ContextualSerializer(UniversalAdId::class, null, emptyArray())),
                        universalAdIds
                    )
                    seenBits = seenBits or 8
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }

        composite.endStructure(descriptor)
        // 0xF means all four bits are set. A payload without universalAdIds leaves seenBits at 7,
        // and the exception reports that element as missing; explicit nulls for the nullable
        // elements still count as present.
        if (seenBits != 0xF) {
            throwMissingFieldException(seenBits, 0xF, descriptor)
        }

        // The non-null assertion holds because the check above guarantees that element 3 was
        // decoded through the non-nullable call.
        return Creative(id, adId, universalAdId, universalAdIds!!)
    }
}
