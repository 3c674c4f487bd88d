/*
 * Encodes a SourceRemoved event as a structure of two required elements: its source and its index.
 * The source goes through a ContextualSerializer for ConfigExtension, which prefers a serializer
 * registered in the format's module and otherwise falls back to the polymorphic one; a new
 * instance is built at each use. Decoding records the two elements in a bit mask. It reports
 * missing fields unless both were read.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.SerializationException

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import app.playback.events.SourceRemoved
import source.config.ConfigExtension
import kotlinx.serialization.internal.throwMissingFieldException

object SourceRemovedSerializer : KSerializer<SourceRemoved> {
    /**
     * The descriptor is assigned in init from descriptorImpl, so both names refer to the same
     * object.
     */
    override val descriptor: SerialDescriptor
    private val descriptorImpl = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.SourceRemoved") {
        // Neither element is marked optional, which is why deserialize requires both.
        element("source", ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray()).descriptor)
        element("index", Int.serializer().descriptor)
    }
    init { descriptor = descriptorImpl }

    override fun serialize(encoder: Encoder, value: SourceRemoved) {
        val output = encoder.beginStructure(descriptorImpl)
        output.encodeSerializableElement(descriptorImpl, 0,
            ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray()),
            value.source)
        output.encodeIntElement(descriptorImpl, 1, value.index)
        output.endStructure(descriptorImpl)
    }

    override fun deserialize(decoder: Decoder): SourceRemoved {
        val input = decoder.beginStructure(descriptorImpl)
        var seenFields = 0
        var source: ConfigExtension? = null
        // Zero is only a placeholder; it reaches the result only when bit 0x02 confirms that an
        // index was read.
        var index = 0
        var loop = true
        while (loop) {
            when (val i = input.decodeElementIndex(descriptorImpl)) {
                -1 -> loop = false
                0 -> {
                    source = input.decodeSerializableElement(descriptorImpl, 0,
                        ContextualSerializer(ConfigExtension::class, PolymorphicSerializer(ConfigExtension::class), emptyArray()),
                        source) as ConfigExtension?
                    seenFields = seenFields or 0x01
                }
                1 -> {
                    index = input.decodeIntElement(descriptorImpl, 1)
                    seenFields = seenFields or 0x02
                }
                else -> throw SerializationException("An unknown field for index " + i)
            }
        }
        input.endStructure(descriptorImpl)
        // 0x03 means both elements were seen. For example, input with only an index gives 0x02,
        // and the missing-field exception then names "source".
        @Suppress("KotlinConstantConditions")
        if (seenFields != 0x03) {
            throwMissingFieldException(seenFields, 0x03, descriptor)
            throw NullPointerException()
        }
        // The non-null assertion relies on bit 0x01 having been set by a successful decode of the
        // source.
        return SourceRemoved(source!!, index)
    }
}
