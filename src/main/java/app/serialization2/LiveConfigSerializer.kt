/*
 * Converts LiveConfig to and from a structure of four optional elements, each with a default. The
 * defaults are null, an empty list, -1.0 and -40.0. Encoding leaves out an element when it equals
 * its default, unless the format asks for defaults to be written. Decoding tracks which elements
 * arrived in a bitmask and substitutes the same defaults for the rest. The defaults therefore
 * appear twice, once in serialize and once in deserialize, and the two copies must stay in step.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.builtins.serializer

import app.playback.config.LiveConfig
import app.playback.config.LowLatencyConfig
import app.playback.config.SynchronizationConfigEntry
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.ListSerializer

internal object LiveConfigSerializer : KSerializer<LiveConfig> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.live.LiveConfig") {
        // Only this element is nullable, so an explicit null is accepted for it; the other three
        // must carry a value when present.
        element("lowLatencyConfig", (ContextualSerializer(LowLatencyConfig::class, null, emptyArray())).descriptor.nullable, isOptional = true)
        element("synchronization", (ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class, null, emptyArray()))).descriptor, isOptional = true)
        element("liveEdgeOffset", Double.serializer().descriptor, isOptional = true)
        element("minTimeShiftBufferDepth", Double.serializer().descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, obj: LiveConfig) {
        val structure = encoder.beginStructure(descriptor)
        // A null lowLatencyConfig equals its default and is skipped unless defaults are requested.
        if(structure.shouldEncodeElementDefault(descriptor, 0) || obj.lowLatencyConfig != null) {
            structure.encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(LowLatencyConfig::class, null, emptyArray()), obj.lowLatencyConfig)
        }
        // List equality compares contents, so any empty list counts as the default and is omitted.
        if(structure.shouldEncodeElementDefault(descriptor, 1) || obj.synchronization != emptyList<SynchronizationConfigEntry>()) {
            structure.encodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class, null, emptyArray())), obj.synchronization)
        }
        // Double.compareTo is used instead of !=. It treats NaN as equal to NaN, so a NaN offset
        // is compared consistently. An offset of exactly -1.0 is omitted.
        if(structure.shouldEncodeElementDefault(descriptor, 2) || obj.liveEdgeOffset.compareTo(-1.0) != 0) {
            structure.encodeDoubleElement(descriptor, 2, obj.liveEdgeOffset)
        }
        // Omitted when exactly -40.0, the value deserialize restores when the element is absent.
        if(structure.shouldEncodeElementDefault(descriptor, 3) || obj.minTimeShiftBufferDepth.compareTo(-40.0) != 0) {
            structure.encodeDoubleElement(descriptor, 3, obj.minTimeShiftBufferDepth)
        }
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LiveConfig {
        val structure = decoder.beginStructure(descriptor)

        var lowLatencyConfig: LowLatencyConfig? = null
        var synchronization: List<SynchronizationConfigEntry>? = null
        // The 0.0 starting values are placeholders. They are never returned, because an unset bit
        // selects the default instead.
        var liveEdgeOffset = 0.0
        var minTimeShiftBufferDepth = 0.0
        // Bit n is set once element n has been read; unread elements take their defaults.
        var seen = 0
        var loop = true

        while (loop) {
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    lowLatencyConfig = structure.decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(LowLatencyConfig::class, null, emptyArray()), lowLatencyConfig)
                    seen = seen or 1
                }
                1 -> {
                    // Passing the earlier list lets a repeated key be merged or replaced, as the
                    // format decides.
                    synchronization = structure.decodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(SynchronizationConfigEntry::class, null, emptyArray())), synchronization)
                    seen = seen or 2
                }
                2 -> {
                    liveEdgeOffset = structure.decodeDoubleElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    minTimeShiftBufferDepth = structure.decodeDoubleElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw SerializationException("An unknown field for index " + index)
            }
        }

        structure.endStructure(descriptor)

        // Each bit picks the decoded value or the default. For example, input holding only
        // liveEdgeOffset 3.0 gives seen 4 and produces LiveConfig(null, emptyList(), 3.0, -40.0).
        return LiveConfig(
            if ((seen and 1) == 0) null else lowLatencyConfig,
            if ((seen and 2) == 0) emptyList() else synchronization!!,
            if ((seen and 4) == 0) -1.0 else liveEdgeOffset,
            if ((seen and 8) == 0) -40.0 else minTimeShiftBufferDepth
        )
    }
}
