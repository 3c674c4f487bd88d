/*
 * Converts LowLatencyConfig to and from a structure of three optional elements, each with a
 * default: targetLatency 5.0, catchupConfig LowLatencySynchronizationConfig(1.2f) and
 * fallbackConfig LowLatencySynchronizationConfig(0.95f). serialize drops any element equal to its
 * default unless the format asks for defaults. deserialize restores the default for any element
 * whose bit is not set. Each default is written once in serialize and once in deserialize, and the
 * two must stay equal, or a value omitted as default would come back as a different one.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer

import app.playback.config.LowLatencyConfig
import app.playback.config.LowLatencySynchronizationConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LowLatencyConfigSerializer : KSerializer<LowLatencyConfig> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.live.LowLatencyConfig") {
            element("targetLatency", Double.serializer().descriptor, isOptional = true)
            element("catchupConfig", (ContextualSerializer(LowLatencySynchronizationConfig::class)).descriptor, isOptional = true)
            element("fallbackConfig", (ContextualSerializer(LowLatencySynchronizationConfig::class)).descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: LowLatencyConfig) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // A target latency of exactly 5.0 is omitted unless the format asks for defaults.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.targetLatency != 5.0) compositeOutput.encodeDoubleElement(descriptor, 0, value.targetLatency)
        // The != here calls equals of LowLatencySynchronizationConfig, so a freshly built default
        // matches only if that type compares by value.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.catchupConfig != LowLatencySynchronizationConfig(1.2f)) compositeOutput.encodeSerializableElement(descriptor, 1, ContextualSerializer(LowLatencySynchronizationConfig::class), value.catchupConfig)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.fallbackConfig != LowLatencySynchronizationConfig(0.95f)) compositeOutput.encodeSerializableElement(descriptor, 2, ContextualSerializer(LowLatencySynchronizationConfig::class), value.fallbackConfig)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LowLatencyConfig {
        val compositeInput = decoder.beginStructure(descriptor)
        // Bitmask of the elements read so far
        var currentElementIndex = 0
        // 0.0 is only a placeholder; if bit 0x1 stays clear the result uses 5.0 instead.
        var targetLatency = 0.0
        var catchupConfig: LowLatencySynchronizationConfig? = null
        var fallbackConfig: LowLatencySynchronizationConfig? = null
        var shouldDecodeElement = true
        while (shouldDecodeElement) {
            val elementIndexOrDone = compositeInput.decodeElementIndex(descriptor)
            // Elements may arrive in any order; each branch sets its own bit, 0x1, 0x2 or 0x4.
            when (elementIndexOrDone) {
                CompositeDecoder.DECODE_DONE -> shouldDecodeElement = false

                0 -> {
                    targetLatency = compositeInput.decodeDoubleElement(descriptor, 0)
                    currentElementIndex = currentElementIndex or 0x1
                }
                1 -> {
                    catchupConfig = compositeInput.decodeSerializableElement(descriptor, 1, ContextualSerializer(LowLatencySynchronizationConfig::class), catchupConfig)
                    currentElementIndex = currentElementIndex or 0x2
                }
                2 -> {
                    fallbackConfig = compositeInput.decodeSerializableElement(descriptor, 2, ContextualSerializer(LowLatencySynchronizationConfig::class), fallbackConfig)
                    currentElementIndex = currentElementIndex or 0x4
                }
                else -> throw SerializationException("An unknown field for index " + elementIndexOrDone)
            }
        }
        compositeInput.endStructure(descriptor)
        // Example: input with only targetLatency 3.0 sets mask 0x1, giving LowLatencyConfig(3.0,
        // LowLatencySynchronizationConfig(1.2f), LowLatencySynchronizationConfig(0.95f)); no
        // missing-field check runs, since all three elements are optional.
        return LowLatencyConfig(
            if ((currentElementIndex and 0x1) == 0) 5.0 else targetLatency,
            if ((currentElementIndex and 0x2) == 0) LowLatencySynchronizationConfig(1.2f) else catchupConfig!!,
            if ((currentElementIndex and 0x4) == 0) LowLatencySynchronizationConfig(0.95f) else fallbackConfig!!,
        )
    }

}
