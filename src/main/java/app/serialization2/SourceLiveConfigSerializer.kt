/*
 * Converts SourceLiveConfig to and from four optional elements, each with a fixed default: a null
 * target latency, SourceLiveConfig.fastCatchupRate and slowCatchupRate for the two synchronization
 * configs, and -40.0 for minTimeShiftBufferDepth. Serialize omits an element equal to its default
 * unless the format asks for defaults. Deserialize substitutes the same default for every element
 * it did not see, so an empty structure decodes to a fully defaulted config. The defaults in
 * serialize and deserialize must stay identical, or a value omitted on write would come back
 * different on read.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import app.playback.config.SourceLiveConfig
import app.playback.config.TargetSynchronizationConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SourceLiveConfigSerializer : KSerializer<SourceLiveConfig> {
    /**
     * Each of the four elements is added with the optional flag, so decoders accept input that
     * leaves any of them out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.SourceLiveConfig", null, 4).apply {
        addElement("targetLatency", true)
        addElement("catchupConfig", true)
        addElement("fallbackConfig", true)
        addElement("minTimeShiftBufferDepth", true)
    }

    override fun serialize(encoder: Encoder, value: SourceLiveConfig) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Each element is only written when it differs from its default or defaults are encoded
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.targetLatency != null) {
            output.encodeNullableSerializableElement(descriptor, 0, Double.serializer(), value.targetLatency)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.catchupConfig != SourceLiveConfig.fastCatchupRate) {
            // Both synchronization configs use only the module's contextual
            // TargetSynchronizationConfig serializer, with no fallback, so one must be registered
            // in the SerializersModule or encoding this element fails.
            output.encodeSerializableElement(descriptor, 1, ContextualSerializer(TargetSynchronizationConfig::class, null, emptyArray()), value.catchupConfig)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.fallbackConfig != SourceLiveConfig.slowCatchupRate) {
            output.encodeSerializableElement(descriptor, 2, ContextualSerializer(TargetSynchronizationConfig::class, null, emptyArray()), value.fallbackConfig)
        }
        // Because Double.compare is used, only exactly -40.0 is skipped; NaN compares unequal to
        // -40.0 and is written.
        if (output.shouldEncodeElementDefault(descriptor, 3) || java.lang.Double.compare(value.minTimeShiftBufferDepth, -40.0) != 0) {
            output.encodeDoubleElement(descriptor, 3, value.minTimeShiftBufferDepth)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SourceLiveConfig {
        // Bits 0x1 to 0x8 record which of the four elements appeared; no required mask is checked
        // because every element has a default.
        var bitMask0 = 0
        var local0: Double? = null
        var local1: TargetSynchronizationConfig? = null
        var local2: TargetSynchronizationConfig? = null
        var local3 = 0.0
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var loop = true
        while (loop) {
            val index = input.decodeElementIndex(descriptor)

            when (index) {
                DECODE_DONE -> {
                    loop = false
                }
                0 -> {
                    local0 = input.decodeNullableSerializableElement(descriptor, 0, Double.serializer(), local0) as Double?
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeSerializableElement(descriptor, 1, ContextualSerializer(TargetSynchronizationConfig::class, null, emptyArray()), local1) as TargetSynchronizationConfig
                    bitMask0 = bitMask0 or 0x2
                }
                2 -> {
                    local2 = input.decodeSerializableElement(descriptor, 2, ContextualSerializer(TargetSynchronizationConfig::class, null, emptyArray()), local2) as TargetSynchronizationConfig
                    bitMask0 = bitMask0 or 0x4
                }
                3 -> {
                    local3 = input.decodeDoubleElement(descriptor, 3)
                    bitMask0 = bitMask0 or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        // Each absent element takes its default; for example, input holding only
        // minTimeShiftBufferDepth 10.0 sets bitMask0 to 8 and yields a null latency, the two rate
        // defaults and 10.0.
        return SourceLiveConfig(
                targetLatency = if (bitMask0 and 1 == 0) null else local0,
                catchupConfig = if (bitMask0 and 2 == 0) SourceLiveConfig.fastCatchupRate else local1!!,
                fallbackConfig = if (bitMask0 and 4 == 0) SourceLiveConfig.slowCatchupRate else local2!!,
                minTimeShiftBufferDepth = if (bitMask0 and 8 == 0) -40.0 else local3
        )
    }
}
