/*
 * Writes and reads DefaultImaAdBreakSurrogate as a nine-element structure whose names and order
 * come from descriptor. serialize emits elements 0 to 8 in order. deserialize loops over element
 * indices in whatever order the input gives, sets one bit in seen1 per element, and passes the
 * mask with all decoded values to the surrogate's constructor. The array, tag and list elements
 * use serializers taken from DefaultImaAdBreakSurrogate.childSerializers at slots 3, 6 and 8.
 * childSerializers() exposes the same per-index list to the descriptor.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import ads.model.Ad
import ads.model.AdTag
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object ImaAdBreakSurrogateSerializer : GeneratedSerializer<DefaultImaAdBreakSurrogate> {
    override fun serialize(encoder: Encoder, value: DefaultImaAdBreakSurrogate) {
        encoder.encodeStructure(descriptor) {
            // Nullable values go through encodeNullableSerializableElement, so the format can
            // write a null marker; elements 5 and 7 work the same way.
            encodeNullableSerializableElement(
                descriptor,
                0,
                Double.serializer(),
                value.replaceContentDuration
            )
            encodeStringElement(descriptor, 1, value.id)
            encodeDoubleElement(descriptor, 2, value.scheduleTime)
            // Slots 3, 6 and 8 must be non-null in childSerializers, or the !! unwraps below throw
            // NullPointerException. The casts only restore the element types and are not checked
            // at runtime.
            val lazySerializers = DefaultImaAdBreakSurrogate.childSerializers
            encodeSerializableElement(
                descriptor,
                3,
                lazySerializers[3]!!.value as KSerializer<Array<AdTag>>,
                value.fallbackTags
            )
            encodeStringElement(descriptor, 4, value.position)
            encodeNullableSerializableElement(
                descriptor,
                5,
                Double.serializer(),
                value.skippableAfter
            )
            encodeSerializableElement(
                descriptor,
                6,
                lazySerializers[6]!!.value as KSerializer<AdTag>,
                value.tag
            )
            encodeNullableSerializableElement(
                descriptor,
                7,
                Int.serializer(),
                value.currentFallbackIndex
            )
            // "ads" is optional and only written when it differs from the empty default
            if (shouldEncodeElementDefault(
                    descriptor,
                    8
                ) || value.ads != ArrayList<AdTag>()
            )
                // Example: with a format that skips defaults, an empty ads list writes nothing for
                // element 8. Decoding that input leaves ads null with bit 0x100 unset.
                encodeSerializableElement(
                    descriptor,
                    8,
                    lazySerializers[8]!!.value as KSerializer<List<Ad>>,
                    value.ads
                )
        }
    }

    /**
     * Each local starts empty (null, or 0.0 for scheduleTime) and is filled only when its element
     * appears. Absent elements keep these values, and their bits stay clear in seen1.
     */
    override fun deserialize(decoder: Decoder): DefaultImaAdBreakSurrogate {
        var replaceContentDurationInUxCfg: Double? = null
        var id: String? = null
        var scheduleTime = 0.0
        var fallbackTags: Array<AdTag>? = null
        var position: String? = null
        var skippableAfter: Double? = null
        var originalTag: AdTag? = null
        var currentFallbackIndex: Int? = null
        var ads: List<Ad>? = null
        var seen1 = 0

        decoder.decodeStructure(descriptor) {
            val lazySerializers = DefaultImaAdBreakSurrogate.childSerializers
            var cont = true
            while (cont) {
                // decodeElementIndex returns the index of the next element found in the input, or
                // DECODE_DONE at the end. Elements may therefore arrive in any order or be absent.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // The current value is passed as the previous value, so a repeated element
                        // is decoded with what was read before it.
                        replaceContentDurationInUxCfg = decodeNullableSerializableElement(
                            descriptor, 0, Double.serializer(), replaceContentDurationInUxCfg
                        )
                        // Bit n of seen1 marks element n, from 0x1 for element 0 up to 0x100 for
                        // element 8.
                        seen1 = seen1 or 0x1
                    }

                    1 -> {
                        id = decodeStringElement(descriptor, 1)
                        seen1 = seen1 or 0x2
                    }

                    2 -> {
                        scheduleTime = decodeDoubleElement(descriptor, 2)
                        seen1 = seen1 or 0x4
                    }

                    3 -> {
                        fallbackTags = decodeSerializableElement(
                            descriptor, 3, lazySerializers[3]!!.value as KSerializer<Array<AdTag>>, fallbackTags
                        )
                        seen1 = seen1 or 0x8
                    }

                    4 -> {
                        position = decodeStringElement(descriptor, 4)
                        seen1 = seen1 or 0x10
                    }

                    5 -> {
                        skippableAfter = decodeNullableSerializableElement(
                            descriptor, 5, Double.serializer(), skippableAfter
                        )
                        seen1 = seen1 or 0x20
                    }

                    6 -> {
                        originalTag = decodeSerializableElement(
                            descriptor, 6, lazySerializers[6]!!.value as KSerializer<AdTag>, originalTag
                        )
                        seen1 = seen1 or 0x40
                    }

                    7 -> {
                        currentFallbackIndex = decodeNullableSerializableElement(
                            descriptor, 7, Int.serializer(), currentFallbackIndex
                        )
                        seen1 = seen1 or 0x80
                    }

                    8 -> {
                        ads = decodeSerializableElement(
                            descriptor, 8, lazySerializers[8]!!.value as KSerializer<List<Ad>>, ads
                        )
                        seen1 = seen1 or 0x100
                    }

                    // Ends the loop; any index outside 0 to 8 falls to the next branch and throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> cont = false
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // No required-field check is made here. seen1 goes to the constructor with the raw values,
        // for example 0x1FF when all nine elements were read.
        return DefaultImaAdBreakSurrogate(
            seen1,
            replaceContentDurationInUxCfg,
            id,
            scheduleTime,
            fallbackTags,
            position,
            skippableAfter,
            originalTag,
            currentFallbackIndex,
            ads
        )
    }

    /**
     * The order must match the addElement calls in descriptor, because the generated descriptor
     * takes element i's descriptor from entry i. The nullable wrappers mark elements 0, 5 and 7 as
     * accepting null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazySerializers = DefaultImaAdBreakSurrogate.childSerializers
        return arrayOf(
            Double.serializer().nullable,
            String.serializer(),
            Double.serializer(),
            lazySerializers[3]!!.value,
            String.serializer(),
            Double.serializer().nullable,
            lazySerializers[6]!!.value,
            Int.serializer().nullable,
            lazySerializers[8]!!.value,
        )
    }

    /**
     * The serial name string and the element names are the keys a format uses. The boolean marks
     * whether an element is optional, and only "ads" is.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.json.serializers.DefaultImaAdBreakSurrogate",
            this,
            9
        ).apply {
            addElement("replaceContentDuration", false)
            addElement("id", false)
            addElement("scheduleTime", false)
            addElement("fallbackTags", false)
            addElement("position", false)
            addElement("skippableAfter", false)
            addElement("tag", false)
            addElement("currentFallbackIndex", false)
            addElement("ads", true)
        }
}
