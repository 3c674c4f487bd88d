/*
 * Converts the aliased OfflineSourceConfigSurrogate to and from a 24-element structure whose first
 * five elements are written by SourceConfigSurrogate. childSerializers, the descriptor, serialize
 * and deserialize all use the same index for each element. The serializers for complex elements
 * come from the shared lazy array OfflineSourceConfigSurrogate.childSerializers, at that same
 * index. serialize leaves out many elements when they equal their default. deserialize gathers
 * whatever elements appear into locals, records them in a 24-bit presence mask, and passes the
 * mask and the values to the surrogate's constructor.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import app.drm2.BaseDrmConfig as DrmConfig
import app.playback.config.SourceLiveConfig
import app.thumbnail2.ThumbnailTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import source.config.AnalyticsConfig
import source.config.SourceAdaptationConfig
import vr.VrConfig
import app.serialization2.CmcdConfigSurrogate as CmcdConfig
import app.serialization2.MediaMetadata2 as SourceConfigSurrogate
import app.serialization2.SourceConfig as OfflineSourceConfigSurrogate

/**
 * The PluginGeneratedSerialDescriptor below is built with this object and takes its element
 * descriptors from childSerializers, so that array and the addElement calls must stay aligned.
 */
@Suppress("UNCHECKED_CAST")
object OfflineSourceConfigSurrogateSerializer : GeneratedSerializer<OfflineSourceConfigSurrogate> {

    /**
     * Returns one serializer per element in descriptor order, so slot i must describe element i.
     * Slots 9, 10, 12 to 15 and 18 to 21 resolve entries of the lazy array. Slots 10, 15, 18 and
     * 20 are wrapped as nullable, matching the nullable decode calls for those elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazyList = OfflineSourceConfigSurrogate.childSerializers
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            SourceOptionsContainerSerializer.INSTANCE,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            lazyList[9].value,
            (lazyList[10].value as KSerializer<Any>).nullable,
            PlaylistSerializer.nullable,
            lazyList[12].value,
            lazyList[13].value,
            lazyList[14].value,
            (lazyList[15].value as KSerializer<Any>).nullable,
            ByteArraySerializer().nullable,
            Boolean.serializer(),
            (lazyList[18].value as KSerializer<Any>).nullable,
            lazyList[19].value,
            (lazyList[20].value as KSerializer<Any>).nullable,
            lazyList[21].value,
            String.serializer().nullable,
            String.serializer().nullable,
        )
    }

    /**
     * 24 must equal the number of addElement calls below, and the position of each call is that
     * element's index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.json.serializers.OfflineSourceConfigSurrogate",
        this,
        24
    ).apply {
        addElement("dash", isOptional = true)
        addElement("hls", isOptional = true)
        addElement("smooth", isOptional = true)
        addElement("progressive", isOptional = true)
        addElement("options", isOptional = true)
        // title is one of four elements without isOptional, together with thumbnailTrack, drm_key
        // and restrict_to_offline; every other element may be absent from the input.
        addElement("title")
        addElement("description", isOptional = true)
        addElement("poster", isOptional = true)
        addElement("isPersistentPoster", isOptional = true)
        addElement("subtitleTracks", isOptional = true)
        addElement("thumbnailTrack")
        addElement("drm", isOptional = true)
        addElement("vr", isOptional = true)
        addElement("videoCodecPriority", isOptional = true)
        addElement("audioCodecPriority", isOptional = true)
        addElement("metadata", isOptional = true)
        addElement("drm_key")
        addElement("restrict_to_offline")
        addElement("liveConfig", isOptional = true)
        addElement("networkConfig", isOptional = true)
        addElement("cmcdConfig", isOptional = true)
        addElement("adaptationConfig", isOptional = true)
        addElement("cache_dir", isOptional = true)
        addElement("state_file", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: OfflineSourceConfigSurrogate) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        // Elements 0..4 (dash, hls, smooth, progressive, options) are written by the base surrogate.
        SourceConfigSurrogate.writeSelf(value, composite, descriptor)

        // Element 5 is written on every call, even when value.sourceId is null.
        composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.sourceId)

        // Elements 6 to 8 follow the usual default rule: each is left out when it is null or
        // false, unless the format asks for defaults through shouldEncodeElementDefault.
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.name != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.name)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.url2 != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.url2)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.autoPlay) {
            composite.encodeBooleanElement(descriptor, 8, value.autoPlay)
        }

        // empty is the reference for list elements 9, 13 and 14. A list is skipped only when it
        // equals an empty list and the format does not ask for defaults.
        val empty = emptyList<Any?>()
        // This is the same lazy array childSerializers reads, so the serializer used for each
        // element here matches the one reported for it.
        val cached = OfflineSourceConfigSurrogate.childSerializers
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.entries != empty) {
            composite.encodeSerializableElement(
                descriptor,
                9,
                cached[9].value as KSerializer<Any?>,
                value.entries
            )
        }

        // Element 10 has no default check and is always written, as null when value.config is
        // null.
        composite.encodeNullableSerializableElement(
            descriptor,
            10,
            cached[10].value as KSerializer<Any>,
            value.config
        )
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.metadata != null) {
            // Element 11 uses PlaylistSerializer directly rather than a lazy entry, the same
            // serializer deserialize applies to it.
            composite.encodeNullableSerializableElement(descriptor, 11, PlaylistSerializer, value.metadata)
        }

        // Element 12 is compared by equals with a freshly built VrConfig and written only when it
        // differs. shouldEncodeElementDefault is not consulted for it, nor for elements 18 to 21.
        val defaultVr = VrConfig()
        if (value.adConfig != defaultVr) {
            composite.encodeSerializableElement(descriptor, 12, cached[12].value as KSerializer<Any?>, value.adConfig)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 13) || value.cues != empty) {
            composite.encodeSerializableElement(
                descriptor,
                13,
                cached[13].value as KSerializer<Any?>,
                value.cues
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 14) || value.markers != empty) {
            composite.encodeSerializableElement(
                descriptor,
                14,
                cached[14].value as KSerializer<Any?>,
                value.markers
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 15) || value.headers != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                15,
                cached[15].value as KSerializer<Any>,
                value.headers
            )
        }

        // Elements 16 and 17 are written on every call, matching their lack of isOptional in the
        // descriptor; a null data array is written as null.
        composite.encodeNullableSerializableElement(descriptor, 16, ByteArraySerializer(), value.data)
        composite.encodeBooleanElement(descriptor, 17, value.persistent)

        // Element 18 is written only when value.encryption is non-null. A null value leaves the
        // key out entirely rather than writing null.
        value.encryption?.let { liveConfig ->
            composite.encodeNullableSerializableElement(
                descriptor,
                18,
                cached[18].value as KSerializer<Any>,
                liveConfig
            )
        }

        // Element 19 is skipped when value.playbackOptions equals a default AnalyticsConfig,
        // compared by equals.
        val analytics = AnalyticsConfig()
        if (value.playbackOptions != analytics) {
            composite.encodeSerializableElement(
                descriptor,
                19,
                cached[19].value as KSerializer<Any?>,
                value.playbackOptions
            )
        }
        // Element 20 follows the same rule as element 18: it is present only when value.extra is
        // non-null.
        value.extra?.let { cmcdConfig ->
            composite.encodeNullableSerializableElement(
                descriptor,
                20,
                cached[20].value as KSerializer<Any>,
                cmcdConfig
            )
        }
        // Element 21 is compared with a SourceAdaptationConfig built from null and written only
        // when it differs.
        val defaultAdConfig = SourceAdaptationConfig(null)
        if (value.timing != defaultAdConfig) {
            composite.encodeSerializableElement(
                descriptor,
                21,
                cached[21].value as KSerializer<Any?>,
                value.timing
            )
        }
        // Element 22 is left out when filePath equals the absolute path of value.file, which
        // includes the case where both are null. With file at /data/a and filePath "/data/a",
        // nothing is written; with filePath "/data/b", the string is written.
        if (composite.shouldEncodeElementDefault(descriptor, 22) ||
            value.filePath != value.file?.absolutePath
        ) {
            composite.encodeNullableSerializableElement(descriptor, 22, String.serializer(), value.filePath)
        }
        // Element 23 applies the same comparison to cachePath and value.cacheFile.
        if (composite.shouldEncodeElementDefault(descriptor, 23) ||
            value.cachePath != value.cacheFile?.absolutePath
        ) {
            composite.encodeNullableSerializableElement(descriptor, 23, String.serializer(), value.cachePath)
        }

        composite.endStructure(descriptor)
    }

    /**
     * Each local starts at null or false, so an element absent from the input reaches the
     * constructor as null or false; only bufferFlags records which elements were actually decoded.
     */
    override fun deserialize(decoder: Decoder): OfflineSourceConfigSurrogate {
        val descriptor = descriptor
        var stateFilePath: String? = null
        var videoCodecPriority: List<Any?>? = null
        var vr: VrConfig? = null
        var drm: DrmConfig? = null
        var subtitleTracks: List<Any?>? = null
        var thumbnailTrack: ThumbnailTrack? = null
        var audioCodecPriority: List<Any?>? = null
        var metadata: Map<Any?, Any?>? = null
        var drmKey: ByteArray? = null
        var liveConfig: SourceLiveConfig? = null
        var networkConfig: AnalyticsConfig? = null
        var cmcdConfig: CmcdConfig? = null
        var adaptationConfig: SourceAdaptationConfig? = null
        var cacheDirPath: String? = null
        var dash: String? = null
        var hls: String? = null
        var smooth: String? = null
        var progressive: String? = null
        var options: SourceOptionsContainer? = null
        var title: String? = null
        var description: String? = null
        var poster: String? = null
        var isPersistentPoster = false
        var restrictToOffline = false
        // Bit i of bufferFlags marks element i as decoded. Element 0 sets 1, element 10 sets 1024,
        // and element 23 sets 8388608, which is 1 shl 23.
        var bufferFlags = 0
        val composite = decoder.beginStructure(descriptor)
        // Decoding uses the same lazy entries as childSerializers and serialize, cast to the
        // concrete element types.
        val lazy = OfflineSourceConfigSurrogate.childSerializers
        var enabled = true

        // The loop accepts elements in any order and ends only at DECODE_DONE; an index above 23
        // throws UnknownFieldException.
        while (enabled) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> enabled = false
                0 -> {
                    // Each previous value is passed back to the decoder, which a format may use
                    // when an element appears more than once.
                    dash = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), dash)
                    bufferFlags = bufferFlags or 1
                }
                1 -> {
                    hls = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), hls)
                    bufferFlags = bufferFlags or 2
                }
                2 -> {
                    smooth = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), smooth)
                    bufferFlags = bufferFlags or 4
                }
                3 -> {
                    progressive = composite.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        progressive
                    )
                    bufferFlags = bufferFlags or 8
                }
                4 -> {
                    // Element 4 uses a non-nullable call, so a decoded options value is never
                    // null, though options stays null when the element is absent.
                    options = composite.decodeSerializableElement(
                        descriptor,
                        4,
                        SourceOptionsContainerSerializer.INSTANCE,
                        options
                    )
                    bufferFlags = bufferFlags or 16
                }
                5 -> {
                    title = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), title)
                    bufferFlags = bufferFlags or 32
                }
                6 -> {
                    description = composite.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        String.serializer(),
                        description
                    )
                    bufferFlags = bufferFlags or 64
                }
                7 -> {
                    poster = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), poster)
                    bufferFlags = bufferFlags or 128
                }
                8 -> {
                    // Boolean elements are decoded as primitives and replace any earlier value; an
                    // absent one stays false.
                    isPersistentPoster = composite.decodeBooleanElement(descriptor, 8)
                    bufferFlags = bufferFlags or 256
                }
                9 -> {
                    subtitleTracks = composite.decodeSerializableElement(
                        descriptor,
                        9,
                        lazy[9].value as KSerializer<List<Any?>>,
                        subtitleTracks
                    )
                    // List elements 9, 13 and 14 and structured elements 12, 19 and 21 use
                    // non-nullable calls. Elements 10, 15, 18 and 20 use nullable ones, matching
                    // the nullable wrappers in childSerializers.
                    bufferFlags = bufferFlags or 512
                }
                10 -> {
                    thumbnailTrack = composite.decodeNullableSerializableElement(
                        descriptor,
                        10,
                        lazy[10].value as KSerializer<ThumbnailTrack>,
                        thumbnailTrack
                    )
                    bufferFlags = bufferFlags or 1024
                }
                11 -> {
                    // Element 11, named drm in the descriptor, is decoded with PlaylistSerializer,
                    // as in serialize.
                    drm = composite.decodeNullableSerializableElement(descriptor, 11, PlaylistSerializer, drm)
                    bufferFlags = bufferFlags or 2048
                }
                12 -> {
                    vr = composite.decodeSerializableElement(
                        descriptor,
                        12,
                        lazy[12].value as KSerializer<VrConfig>,
                        vr
                    )
                    bufferFlags = bufferFlags or 4096
                }
                13 -> {
                    videoCodecPriority = composite.decodeSerializableElement(
                        descriptor,
                        13,
                        lazy[13].value as KSerializer<List<Any?>>,
                        videoCodecPriority
                    )
                    bufferFlags = bufferFlags or 8192
                }
                14 -> {
                    audioCodecPriority = composite.decodeSerializableElement(
                        descriptor,
                        14,
                        lazy[14].value as KSerializer<List<Any?>>,
                        audioCodecPriority
                    )
                    bufferFlags = bufferFlags or 16384
                }
                15 -> {
                    metadata = composite.decodeNullableSerializableElement(
                        descriptor,
                        15,
                        lazy[15].value as KSerializer<Map<Any?, Any?>>,
                        metadata
                    )
                    bufferFlags = bufferFlags or 32768
                }
                16 -> {
                    drmKey = composite.decodeNullableSerializableElement(
                        descriptor,
                        16,
                        ByteArraySerializer(),
                        drmKey
                    )
                    // A null drmKey can mean either an explicit null or an absent element, and bit
                    // 65536 tells the two apart.
                    bufferFlags = bufferFlags or 65536
                }
                17 -> {
                    restrictToOffline = composite.decodeBooleanElement(descriptor, 17)
                    bufferFlags = bufferFlags or 131072
                }
                18 -> {
                    liveConfig = composite.decodeNullableSerializableElement(
                        descriptor,
                        18,
                        lazy[18].value as KSerializer<SourceLiveConfig>,
                        liveConfig
                    )
                    bufferFlags = bufferFlags or 262144
                }
                19 -> {
                    networkConfig = composite.decodeSerializableElement(
                        descriptor,
                        19,
                        lazy[19].value as KSerializer<AnalyticsConfig>,
                        networkConfig
                    )
                    bufferFlags = bufferFlags or 524288
                }
                20 -> {
                    cmcdConfig = composite.decodeNullableSerializableElement(
                        descriptor,
                        20,
                        lazy[20].value as KSerializer<CmcdConfig>,
                        cmcdConfig
                    )
                    bufferFlags = bufferFlags or 1048576
                }
                21 -> {
                    adaptationConfig = composite.decodeSerializableElement(
                        descriptor,
                        21,
                        lazy[21].value as KSerializer<SourceAdaptationConfig>,
                        adaptationConfig
                    )
                    bufferFlags = bufferFlags or 2097152
                }
                22 -> {
                    cacheDirPath = composite.decodeNullableSerializableElement(
                        descriptor,
                        22,
                        String.serializer(),
                        cacheDirPath
                    )
                    // Elements 22 and 23 set bits 4194304 and 8388608. serialize omits them when
                    // they match the paths of file and cacheFile, so their absence is an ordinary
                    // case.
                    bufferFlags = bufferFlags or 4194304
                }
                23 -> {
                    stateFilePath = composite.decodeNullableSerializableElement(
                        descriptor,
                        23,
                        String.serializer(),
                        stateFilePath
                    )
                    bufferFlags = bufferFlags or 8388608
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Unlike the event serializers, this method runs no presence check. For
        // descriptor-required elements such as title or drm_key, absence shows only as a clear bit
        // in bufferFlags.
        composite.endStructure(descriptor)
        // The arguments are the mask followed by elements 0 to 23 in index order; reordering them
        // would pair values with the wrong bits.
        return OfflineSourceConfigSurrogate(
            bufferFlags,
            dash,
            hls,
            smooth,
            progressive,
            options,
            title,
            description,
            poster,
            isPersistentPoster,
            subtitleTracks,
            thumbnailTrack,
            drm,
            vr,
            videoCodecPriority,
            audioCodecPriority,
            metadata,
            drmKey,
            restrictToOffline,
            liveConfig,
            networkConfig,
            cmcdConfig,
            adaptationConfig,
            cacheDirPath,
            stateFilePath
        )
    }
}
