/*
 * Converts buffer settings to and from a three-element structure in which every element is
 * optional and has a default: a fresh BufferMediaTypeConfig for audioAndVideo, 2.5 for
 * startupThreshold and 5.0 for restartThreshold. Writing skips any value equal to its default
 * unless the format asks for defaults. Reading restores the same default for any element that did
 * not arrive. The defaults appear in both methods and must be kept in step, or a skipped value
 * would be read back as something else.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer

import app.buffer.BufferConfig
import app.buffer.BufferMediaTypeConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object BufferConfigSerializer : KSerializer<BufferConfig> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.buffer.BufferConfig") {
            element("audioAndVideo", (ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray())).descriptor, isOptional = true)
            element("startupThreshold", Double.serializer().descriptor, isOptional = true)
            element("restartThreshold", Double.serializer().descriptor, isOptional = true)
        }

    override fun serialize(
        encoder: Encoder,
        value: BufferConfig,
    ) {
        encoder.beginStructure(descriptor).run {
            // Relies on BufferMediaTypeConfig equality: a value equal to a newly constructed
            // default is omitted.
            if (
                shouldEncodeElementDefault(descriptor, 0) ||
                value.audioAndVideo != BufferMediaTypeConfig()
            ) {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    serializer = ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()),
                    value = value.audioAndVideo,
                )
            }
            // Double.compare, unlike !=, treats -0.0 as different from 0.0 and NaN as equal to
            // NaN; for example, 2.5 is omitted while 3.0 is written.
            if (
                shouldEncodeElementDefault(descriptor, 1) ||
                java.lang.Double.compare(value.startupThreshold, 2.5) != 0
            ) {
                encodeDoubleElement(descriptor, 1, value.startupThreshold)
            }
            if (
                shouldEncodeElementDefault(descriptor, 2) ||
                java.lang.Double.compare(value.restartThreshold, 5.0) != 0
            ) {
                encodeDoubleElement(descriptor, 2, value.restartThreshold)
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): BufferConfig {
        // Holds the decoded audioAndVideo element.
        var playbackState: BufferMediaTypeConfig? = null
        var startupThreshold = 0.0
        var restartThreshold = 0.0
        // Bits 1, 2 and 4 mark audioAndVideo, startupThreshold and restartThreshold as read; no
        // missing-field check follows because all three elements are optional.
        var flags = 0
        decoder.beginStructure(descriptor).run {
            var continueLoop = true
            while (continueLoop) {
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> continueLoop = false
                    0 -> {
                        playbackState =
                            decodeSerializableElement(
                                descriptor = descriptor,
                                index = 0,
                                deserializer = ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()),
                                previousValue = playbackState,
                            )
                        flags = flags or 1
                    }
                    1 -> {
                        startupThreshold = decodeDoubleElement(descriptor, 1)
                        flags = flags or 2
                    }
                    2 -> {
                        restartThreshold = decodeDoubleElement(descriptor, 2)
                        flags = flags or 4
                    }
                    else -> throw SerializationException("An unknown field for index " + index)
                }
            }
            endStructure(descriptor)
            // Example: input with only restartThreshold 8.0 leaves flags at 4, giving a default
            // media type config, a startup threshold of 2.5 and a restart threshold of 8.0. The !!
            // runs only when bit 1 is set, which happens just after the element is assigned.
            return BufferConfig(
                audioAndVideo = if ((flags and 1) != 0) playbackState!! else BufferMediaTypeConfig(),
                startupThreshold = if ((flags and 2) == 0) 2.5 else startupThreshold,
                restartThreshold = if ((flags and 4) == 0) 5.0 else restartThreshold,
            )
        }
    }
}
