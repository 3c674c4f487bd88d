/*
 * Maps SourceConfiguration to a structure of twenty elements and back. Serialization first calls
 * MediaMetadata2.writeSelf with the same output and descriptor. It then writes indices 5 to 19 in
 * order, skipping most values that equal their defaults. Deserialization reads elements in any
 * order into local slots and sets bit 1 shl index for each one it sees. It then passes the mask
 * and all values to the SourceConfiguration constructor that takes the mask. Complex elements get
 * their serializers from SourceConfiguration.childSerializers, looked up by the same index.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.drm2.BaseDrmConfig
import app.playback.config.SourceLiveConfig
import app.thumbnail2.ThumbnailTrack
import source.config.AnalyticsConfig
import source.config.SourceAdaptationConfig
import vr.VrConfig

object SourceConfigSurrogateSerializer : GeneratedSerializer<SourceConfiguration> {
    /**
     * Only "title" (index 5) and "thumbnailTrack" (index 10) are non-optional, and serialize
     * writes both on every call.
     */
    override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.json.serializers.SourceConfigSurrogate", this@SourceConfigSurrogateSerializer, 20
    ) {
        init {
            addElement("dash", isOptional = true)
            addElement("hls", isOptional = true)
            addElement("smooth", isOptional = true)
            addElement("progressive", isOptional = true)
            addElement("options", isOptional = true)
            addElement("title", isOptional = false)
            addElement("description", isOptional = true)
            addElement("poster", isOptional = true)
            addElement("isPersistentPoster", isOptional = true)
            addElement("subtitleTracks", isOptional = true)
            addElement("thumbnailTrack", isOptional = false)
            addElement("drm", isOptional = true)
            addElement("vr", isOptional = true)
            addElement("videoCodecPriority", isOptional = true)
            addElement("audioCodecPriority", isOptional = true)
            addElement("metadata", isOptional = true)
            addElement("liveConfig", isOptional = true)
            addElement("networkConfig", isOptional = true)
            addElement("cmcdConfig", isOptional = true)
            addElement("adaptationConfig", isOptional = true)
        }
    }

    override fun serialize(encoder: Encoder, value: SourceConfiguration) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // This call comes before any element from index 5 on, so those elements are written after
        // whatever writeSelf emits.
        MediaMetadata2.writeSelf(value, output, descriptor)
        // Element 5 takes its value from sourceUrl and is written even when that value is null,
        // since the element is required.
        output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.sourceUrl)
        // Optional string elements are written only when non-null, unless the format forces
        // defaults.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.posterUrl != null) {
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.posterUrl)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.title2 != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.title2)
        }
        // This Boolean is written only when true, because false is its default.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.autoplay) {
            output.encodeBooleanElement(descriptor, 8, value.autoplay)
        }
        // List equality is structural, so any empty subtitle list is skipped, not just this
        // particular instance.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.subtitles != emptyList<Any>()) {
            output.encodeSerializableElement(descriptor, 9, SourceConfiguration.childSerializers[9].value, value.subtitles)
        }
        // Element 10 is required, so it is always written, including a null thumbnail config.
        output.encodeNullableSerializableElement(descriptor, 10, SourceConfiguration.childSerializers[10].value, value.thumbnailConfig)
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.drmConfig != null) {
            // DRM uses PlaylistSerializer directly rather than a child-array entry;
            // childSerializers and deserialize use the same serializer at index 11.
            output.encodeNullableSerializableElement(descriptor, 11, PlaylistSerializer, value.drmConfig)
        }
        // This check, like those for indices 16 to 19, ignores shouldEncodeElementDefault, so a
        // default VrConfig is left out even when the format asks for defaults.
        if (value.vrConfig != VrConfig()) {
            output.encodeSerializableElement(descriptor, 12, SourceConfiguration.childSerializers[12].value, value.vrConfig)
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.cues != emptyList<Any>()) {
            output.encodeSerializableElement(descriptor, 13, SourceConfiguration.childSerializers[13].value, value.cues)
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.tracks != emptyList<Any>()) {
            output.encodeSerializableElement(descriptor, 14, SourceConfiguration.childSerializers[14].value, value.tracks)
        }
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.metadata != null) {
            output.encodeNullableSerializableElement(descriptor, 15, SourceConfiguration.childSerializers[15].value, value.metadata)
        }
        if (value.playbackConfig != null) {
            output.encodeNullableSerializableElement(descriptor, 16, SourceConfiguration.childSerializers[16].value, value.playbackConfig)
        }
        if (value.analyticsConfig != AnalyticsConfig()) {
            output.encodeSerializableElement(descriptor, 17, SourceConfiguration.childSerializers[17].value, value.analyticsConfig)
        }
        if (value.trimConfig != null) {
            output.encodeNullableSerializableElement(descriptor, 18, SourceConfiguration.childSerializers[18].value, value.trimConfig)
        }
        // A SourceAdaptationConfig built with null is the default and is not written.
        if (value.adaptationConfig != SourceAdaptationConfig(null)) {
            output.encodeSerializableElement(descriptor, 19, SourceConfiguration.childSerializers[19].value, value.adaptationConfig)
        }
        output.endStructure(descriptor)
    }

    /**
     * The array follows the element indices. Index 4 and index 8 (a plain Boolean) are the only
     * non-null String-free entries, and index 11 is the nullable PlaylistSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = SourceConfiguration.childSerializers
        return arrayOf(
            String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
            SourceOptionsContainerSerializer.INSTANCE, String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, Boolean.serializer(), childSerializers[9].value,
            childSerializers[10].value.nullable, PlaylistSerializer.nullable, childSerializers[12].value, childSerializers[13].value,
            childSerializers[14].value, childSerializers[15].value.nullable, childSerializers[16].value.nullable, childSerializers[17].value,
            childSerializers[18].value.nullable, childSerializers[19].value
        )
    }

    override fun deserialize(decoder: Decoder): SourceConfiguration {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // Each seen index sets bit 1 shl index; for example, reading only title and thumbnailTrack
        // gives 32 + 1024 = 1056.
        var bitMask = 0
        var element: String? = null
        var element2: String? = null
        var element3: String? = null
        var element4: String? = null
        var element5: SourceOptionsContainer? = null
        var element6: String? = null
        var element7: String? = null
        var element8: String? = null
        var element9 = false
        var element10: List<*>? = null
        // The thumbnail and CMCD slots (element11 and element19) are typed Any? here and are cast
        // to their real types only in the final constructor call.
        var element11: Any? = null
        var element12: BaseDrmConfig? = null
        var element13: VrConfig? = null
        var element14: List<*>? = null
        var element15: List<*>? = null
        var element16: Map<*, *>? = null
        var element17: SourceLiveConfig? = null
        var element18: AnalyticsConfig? = null
        var element19: Any? = null
        var element20: SourceAdaptationConfig? = null
        val childSerializers = SourceConfiguration.childSerializers
        var shouldContinue = true
        while (shouldContinue) {
            when (val decodeElementIndex = input.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false
                0 -> {
                    bitMask = bitMask or 1
                    element = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), element)
                }
                1 -> {
                    bitMask = bitMask or 2
                    element2 = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), element2)
                }
                2 -> {
                    bitMask = bitMask or 4
                    element3 = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), element3)
                }
                3 -> {
                    bitMask = bitMask or 8
                    element4 = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), element4)
                }
                4 -> {
                    bitMask = bitMask or 16
                    // Options are decoded with a non-nullable serializer; the cast only widens the
                    // type to the nullable local.
                    element5 = input.decodeSerializableElement(descriptor, 4, SourceOptionsContainerSerializer.INSTANCE, element5) as SourceOptionsContainer?
                }
                5 -> {
                    bitMask = bitMask or 32
                    element6 = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), element6)
                }
                6 -> {
                    bitMask = bitMask or 64
                    element7 = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), element7)
                }
                7 -> {
                    bitMask = bitMask or 128
                    element8 = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), element8)
                }
                8 -> {
                    bitMask = bitMask or 256
                    // Boolean elements have no previous value to merge, so a repeated key simply
                    // overwrites it.
                    element9 = input.decodeBooleanElement(descriptor, 8)
                }
                9 -> {
                    bitMask = bitMask or 512
                    element10 = input.decodeSerializableElement(descriptor, 9, childSerializers[9].value, element10) as List<*>?
                }
                10 -> {
                    bitMask = bitMask or 1024
                    element11 = input.decodeNullableSerializableElement(descriptor, 10, childSerializers[10].value, element11)
                }
                11 -> {
                    bitMask = bitMask or 2048
                    element12 = input.decodeNullableSerializableElement(descriptor, 11, PlaylistSerializer, element12)
                }
                12 -> {
                    bitMask = bitMask or 4096
                    element13 = input.decodeSerializableElement(descriptor, 12, childSerializers[12].value, element13) as VrConfig?
                }
                13 -> {
                    bitMask = bitMask or 8192
                    element14 = input.decodeSerializableElement(descriptor, 13, childSerializers[13].value, element14) as List<*>?
                }
                14 -> {
                    bitMask = bitMask or 16384
                    element15 = input.decodeSerializableElement(descriptor, 14, childSerializers[14].value, element15) as List<*>?
                }
                15 -> {
                    bitMask = bitMask or 32768
                    // Metadata decodes to an untyped Map, which the constructor receives as is.
                    element16 = input.decodeNullableSerializableElement(descriptor, 15, childSerializers[15].value, element16) as Map<*, *>?
                }
                16 -> {
                    bitMask = bitMask or 65536
                    element17 = input.decodeNullableSerializableElement(descriptor, 16, childSerializers[16].value, element17) as SourceLiveConfig?
                }
                17 -> {
                    bitMask = bitMask or 131072
                    element18 = input.decodeSerializableElement(descriptor, 17, childSerializers[17].value, element18) as AnalyticsConfig?
                }
                18 -> {
                    bitMask = bitMask or 262144
                    element19 = input.decodeNullableSerializableElement(descriptor, 18, childSerializers[18].value, element19)
                }
                19 -> {
                    bitMask = bitMask or 524288
                    element20 = input.decodeSerializableElement(descriptor, 19, childSerializers[19].value, element20) as SourceAdaptationConfig?
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        input.endStructure(descriptor)
        // The constructor receives the mask first, so it can tell which of the twenty values came
        // from the input.
        return SourceConfiguration(bitMask, element, element2, element3, element4, element5, element6, element7, element8, element9, element10, element11 as ThumbnailTrack?, element12, element13, element14, element15, element16, element17, element18, element19 as CmcdConfigSurrogate?, element20)
    }
}
