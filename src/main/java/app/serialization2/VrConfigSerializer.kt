/*
 * Converts a VrConfig to and from six elements, all marked optional in a descriptor built by hand
 * rather than through buildClassSerialDescriptor. serialize writes an element only when it differs
 * from its default, unless the format asks for defaults. deserialize starts from the same
 * defaults, so any omitted key decodes to its default value. The defaults appear twice, as
 * comparisons in serialize and as starting values or flag fallbacks in deserialize, and both
 * places must change together.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vr.VrConfig
import vr.VrContentType
import vr.VrViewingWindowConfig

object VrConfigSerializer : KSerializer<VrConfig> {
    /**
     * The third argument is the element count and must equal the number of addElement calls that
     * follow. No generated serializer is passed.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.vr.VrConfig",
        null,
        6,
    ).apply {
        // The true argument marks each element optional, which is why deserialize has no
        // missing-field check.
        addElement("contentType", true)
        addElement("stereo", true)
        addElement("startPosition", true)
        addElement("viewingDirectionChangeEventInterval", true)
        addElement("viewingDirectionChangeThreshold", true)
        addElement("viewingWindow", true)
    }

    override fun serialize(encoder: Encoder, value: VrConfig) {
        encoder.beginStructure(descriptor).run {
            // A contentType equal to None is left out when defaults are off.
            if (shouldEncodeElementDefault(descriptor, 0) ||
                value.vrContentType != VrContentType.None
            ) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    VrContentType.serializer(),
                    value.vrContentType
                )
            }
            // false is the default, so only true is written when defaults are off.
            if (shouldEncodeElementDefault(descriptor, 1) ||
                value.isStereo
            ) {
                encodeBooleanElement(descriptor, 1, value.isStereo)
            }
            // compareTo is used instead of !=, so -0.0 compares below 0.0 and is written, and it
            // then reads back as -0.0 rather than 0.0.
            if (shouldEncodeElementDefault(descriptor, 2) ||
                value.startPosition.compareTo(0.0) != 0
            ) {
                encodeDoubleElement(descriptor, 2, value.startPosition)
            }
            // The default interval is 0.25, so a value of 0.5 is written and 0.25 is left out.
            if (shouldEncodeElementDefault(descriptor, 3) ||
                value.viewingDirectionChangeEventInterval.compareTo(0.25) != 0
            ) {
                encodeDoubleElement(descriptor, 3, value.viewingDirectionChangeEventInterval)
            }
            if (shouldEncodeElementDefault(descriptor, 4) ||
                value.viewingDirectionChangeThreshold.compareTo(5.0) != 0
            ) {
                encodeDoubleElement(descriptor, 4, value.viewingDirectionChangeThreshold)
            }
            // The skip test relies on VrViewingWindowConfig equality against a freshly constructed
            // default instance.
            if (shouldEncodeElementDefault(descriptor, 5) ||
                value.viewingWindow != VrViewingWindowConfig()
            ) {
                encodeSerializableElement(
                    descriptor,
                    5,
                    ContextualSerializer(VrViewingWindowConfig::class),
                    value.viewingWindow
                )
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): VrConfig {
        // The primitive fields start at the same values serialize compares against. vrContentType
        // and viewingWindow start null and are settled from the flags at the end.
        var vrContentType: VrContentType? = null
        var isStereo = false
        var startPosition = 0.0
        var viewingDirectionChangeEventInterval = 0.25
        var viewingDirectionChangeThreshold = 5.0
        var viewingWindow: VrViewingWindowConfig? = null
        // Only bits 0 and 5 are read after the loop. The other bits are set but not used for any
        // check.
        var flags = 0

        decoder.beginStructure(descriptor).run {
            var continueDecoding = true
            while (continueDecoding) {
                when (val elementIndex = decodeElementIndex(this@VrConfigSerializer.descriptor)) {
                    CompositeDecoder.DECODE_DONE -> continueDecoding = false

                    0 -> {
                        flags = flags or 0x0000_0001
                        vrContentType = decodeNullableSerializableElement(
                            descriptor,
                            0,
                            VrContentType.serializer(),
                            vrContentType
                        )
                    }

                    1 -> {
                        flags = flags or 0x0000_0002
                        isStereo = decodeBooleanElement(
                            this@VrConfigSerializer.descriptor,
                            1
                        )
                    }

                    2 -> {
                        flags = flags or 0x0000_0004
                        startPosition = decodeDoubleElement(
                            this@VrConfigSerializer.descriptor,
                            2
                        )
                    }

                    3 -> {
                        flags = flags or 0x0000_0008
                        viewingDirectionChangeEventInterval = decodeDoubleElement(
                            this@VrConfigSerializer.descriptor,
                            3
                        )
                    }

                    4 -> {
                        flags = flags or 0x0000_0010
                        viewingDirectionChangeThreshold = decodeDoubleElement(
                            this@VrConfigSerializer.descriptor,
                            4
                        )
                    }

                    5 -> {
                        flags = flags or 0x0000_0020
                        viewingWindow = decodeSerializableElement(
                            descriptor,
                            5,
                            ContextualSerializer(VrViewingWindowConfig::class),
                            viewingWindow
                        )
                    }

                    else -> throw UnknownFieldException(elementIndex)
                }
            }
            // No missing-field check follows, since every element is optional.
            endStructure(descriptor)
        }

        // Bits 0 and 5 choose between the decoded value and the default. Flags 0b000100, where
        // only startPosition was read, give VrContentType.None and a new VrViewingWindowConfig().
        // When bit 5 is set, viewingWindow was assigned by decodeSerializableElement, which backs
        // the !!.
        return VrConfig(
            vrContentType = if (flags and 0x0000_0001 == 0) VrContentType.None else vrContentType,
            isStereo = isStereo,
            startPosition = startPosition,
            viewingDirectionChangeEventInterval = viewingDirectionChangeEventInterval,
            viewingDirectionChangeThreshold = viewingDirectionChangeThreshold,
            viewingWindow = if (flags and 0x0000_0020 == 0) VrViewingWindowConfig() else viewingWindow!!
        )
    }
}
