/*
 * Converts ExperimentalConfig to and from a structure of three elements: estimation mode, minimum
 * bytes transferred and the preload-hint flag. When encoding, each element is skipped if it equals
 * its default and the format does not force defaults. The defaults are SlidingPercentile(), 524288
 * bytes and false. When decoding, a bit mask tracks which elements arrived, and each absent
 * element gets the same default back. The defaults appear in both serialize and deserialize, so a
 * change to one must be made in both.
 */
@file:OptIn(InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.SerializationException

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import media.config.EstimateConfig
import media.config.ExperimentalConfig
import media.config.SlidingPercentile

object ExperimentalBandwidthMeterTypeSerializer : KSerializer<ExperimentalConfig> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.BandwidthMeterType.Experimental") {
        // The mode is polymorphic over EstimateConfig, so its concrete class is resolved through
        // the format's polymorphic registry.
        element("bandwidthEstimationMode", PolymorphicSerializer(EstimateConfig::class).descriptor, isOptional = true)
        element("minBytesTransferred", Long.serializer().descriptor, isOptional = true)
        element("usePreloadHintsForBandwidthEstimation", Boolean.serializer().descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ExperimentalConfig) {
        val output = encoder.beginStructure(descriptor)
        val mode = value.bandwidthEstimationMode
        // The mode is compared by equals against a freshly built SlidingPercentile().
        if (output.shouldEncodeElementDefault(descriptor, 0) ||
            mode != SlidingPercentile())
            output.encodeSerializableElement(
                descriptor, 0,
                PolymorphicSerializer(EstimateConfig::class),
                mode,
            )
        // 1024 * 512L is 524288; the Long literal keeps the multiplication in Long.
        if (output.shouldEncodeElementDefault(descriptor, 1) ||
            value.minBytesTransferred != 1024 * 512L)
            output.encodeLongElement(descriptor, 1, value.minBytesTransferred)
        // Only true is written unless defaults are forced, because false is the default.
        if (output.shouldEncodeElementDefault(descriptor, 2) ||
            value.usePreloadHintsForBandwidthEstimation)
            output.encodeBooleanElement(descriptor, 2, value.usePreloadHintsForBandwidthEstimation)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ExperimentalConfig {
        val input = decoder.beginStructure(descriptor)
        var bandwidthEstimationMode: EstimateConfig? = null
        // These starting values are placeholders; the return statement ignores them when the
        // matching mask bit is unset.
        var minBytesTransferred = 0L
        var usePreloadHintsForBandwidthEstimation = false
        var bitMask = 0
        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                // DECODE_DONE means no elements remain, so the loop exits.
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    bitMask = bitMask or 1
                    bandwidthEstimationMode =
                        input.decodeSerializableElement(
                            descriptor, 0,
                            PolymorphicSerializer(EstimateConfig::class),
                            bandwidthEstimationMode
                        ) as EstimateConfig?
                }
                1 -> {
                    bitMask = bitMask or 2
                    minBytesTransferred = input.decodeLongElement(descriptor, 1)
                }
                2 -> {
                    bitMask = bitMask or 4
                    usePreloadHintsForBandwidthEstimation = input.decodeBooleanElement(descriptor, 2)
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }
        input.endStructure(descriptor)
        // For example, input holding only minBytesTransferred = 1000 gives a mask of 2, which
        // yields SlidingPercentile(), 1000 and false.
        return ExperimentalConfig(
            if (bitMask and 1 == 0) SlidingPercentile() else bandwidthEstimationMode as EstimateConfig,
            if (bitMask and 2 == 0) 1024 * 512L else minBytesTransferred,
            if (bitMask and 4 == 0) false else usePreloadHintsForBandwidthEstimation
        )
    }
}
