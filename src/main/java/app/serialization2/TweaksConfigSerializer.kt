/*
 * Converts a TweaksConfig to and from a 29-element structure in which every element is optional
 * and has a default. Serialization writes an element only when its value differs from that default
 * or the format asks for defaults. Deserialization reads elements in any order, flags each seen
 * index in a bitmask, then substitutes the default for every unset bit before calling the
 * TweaksConfig constructor. The descriptor index, the mask bit, the defaults in both methods and
 * the constructor's argument order must stay in step. retryPlaybackConfig is outside the
 * descriptor and is rebuilt on every decode.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import app.download.DownloadType as HttpRequestType
import media.config.ForceReuseVideoCodecReason
import media.config.TweaksConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.createSimpleEnumSerializer
import media.config.BaseConfig
import media.config.DefaultBandwidthConfig
import media.config.ExperimentalSetting
import media.config.PlayerParcelable
import media.extractor.DefaultRetryPolicy
import media.extractor.RetryPlaybackConfig

object TweaksConfigSerializer : KSerializer<TweaksConfig> {
    /**
     * Elements are indexed 0 to 28 in the order added. serialize, deserialize and the mask bit 1
     * shl index all rely on this order, so inserting an element in the middle shifts every later
     * index and mask value.
     */
    override val descriptor: SerialDescriptor = run {
        // The last argument is the element count and must match the 29 addElement calls below.
        val desc = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.TweaksConfig", null, 29)
        // The true flag marks the element optional, so the input may omit it without a
        // missing-field error.
        desc.addElement("timeChangedInterval", true)
        desc.addElement("languagePropertyNormalization", true)
        desc.addElement("localDynamicDashWindowUpdateInterval", true)
        desc.addElement("useFiletypeExtractorFallbackForHls", true)
        desc.addElement("useDrmSessionForClearPeriods", true)
        desc.addElement("useDrmSessionForClearSources", true)
        desc.addElement("devicesThatRequireSurfaceWorkaround", true)
        desc.addElement("discardAdsWhileCasting", true)
        desc.addElement("allowChunklessPreparationForHls", true)
        desc.addElement("allowChunklessPreparationForHlsStreamingAds", true)
        desc.addElement("minForwardBufferLevelForQualityIncrease", true)
        desc.addElement("maxForwardBufferLevelForQualityDecrease", true)
        desc.addElement("enableMainContentDecodingDuringAds", true)
        desc.addElement("assumeEmsgMetadataForHlsChunklessPreparations", true)
        desc.addElement("forceReuseVideoCodecReasons", true)
        desc.addElement("releasePlayerTimeout", true)
        desc.addElement("detachSurfaceTimeout", true)
        desc.addElement("disableAudioTracksWhileInBackground", true)
        desc.addElement("disableVideoTracksWhileInBackground", true)
        desc.addElement("loadErrorFallbackConfig", true)
        desc.addElement("reuseAdsLoaderAcrossImaAds", true)
        // bandwidthMeterType holds a polymorphic ExperimentalSetting, so its encoded form also
        // carries the concrete subtype's serial name.
        desc.addElement("bandwidthMeterType", true)
        desc.addElement("attemptVideoFreezeRecovery", true)
        desc.addElement("parseSubtitlesDuringExtraction", true)
        // This element is an ordered list, not a set, so the default check in serialize depends on
        // the order of entries.
        desc.addElement("httpResponseTypesToPreprocess", true)
        desc.addElement("enableDrmLicenseRenewRetry", true)
        desc.addElement("constantBitrateSeekingEnabled", true)
        desc.addElement("enableHlsInterstitials", true)
        // This is the last element, index 28. Its mask bit, 268435456, is 2 to the 28th and the
        // highest bit used in the Int mask.
        desc.addElement("enableLiveEdgeDriftCorrectionForHlsInterstitials", true)
        desc
    }

    /**
     * Opens the structure and then decides, for each index, whether to write.
     * shouldEncodeElementDefault is true when the format is set to encode defaults. Otherwise a
     * value is written only if it differs from the default that deserialize restores, and skipped
     * elements depend on that same default when read back.
     */
    override fun serialize(encoder: Encoder, value: TweaksConfig) {
        val output = encoder.beginStructure(descriptor)
        val i0 = value.timeChangedInterval
        // compareTo orders doubles totally, so 0.2 is the only value skipped, while 0.5 or NaN is
        // written. With a JSON format that does not encode defaults, a config left at 0.2 produces
        // no timeChangedInterval key.
        if (output.shouldEncodeElementDefault(descriptor, 0) || i0.compareTo(0.2) != 0) { output.encodeDoubleElement(descriptor, 0, i0) }
        val i1 = value.languagePropertyNormalization
        // This flag defaults to true, so it is written only when false. Indices 9, 23 and 27 use
        // the same inverted test. The other boolean flags default to false and are written only
        // when true.
        if (output.shouldEncodeElementDefault(descriptor, 1) || !i1) { output.encodeBooleanElement(descriptor, 1, i1) }
        val i2 = value.localDynamicDashWindowUpdateInterval
        // Nullable elements default to null and are written only when set. When defaults are
        // forced, encodeNullableSerializableElement writes an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 2) || i2 != null) { output.encodeNullableSerializableElement(descriptor, 2, Double.serializer(), i2) }
        val i3 = value.useFiletypeExtractorFallbackForHls
        if (output.shouldEncodeElementDefault(descriptor, 3) || i3) { output.encodeBooleanElement(descriptor, 3, i3) }
        val i4 = value.useDrmSessionForClearPeriods
        if (output.shouldEncodeElementDefault(descriptor, 4) || i4) { output.encodeBooleanElement(descriptor, 4, i4) }
        val i5 = value.useDrmSessionForClearSources
        if (output.shouldEncodeElementDefault(descriptor, 5) || i5) { output.encodeBooleanElement(descriptor, 5, i5) }
        val i6 = value.devicesThatRequireSurfaceWorkaround
        // Skipped when equal to an empty list. Each BaseConfig inside is written with a serializer
        // resolved from the format's module, so an unregistered type fails at encode time.
        if (output.shouldEncodeElementDefault(descriptor, 6) || i6 != emptyList<BaseConfig>()) { output.encodeSerializableElement(descriptor, 6, ListSerializer(ContextualSerializer(BaseConfig::class, null, emptyArray())), i6) }
        val i7 = value.discardAdsWhileCasting
        if (output.shouldEncodeElementDefault(descriptor, 7) || i7) { output.encodeBooleanElement(descriptor, 7, i7) }
        val i8 = value.allowChunklessPreparationForHls
        if (output.shouldEncodeElementDefault(descriptor, 8) || i8) { output.encodeBooleanElement(descriptor, 8, i8) }
        val i9 = value.allowChunklessPreparationForHlsStreamingAds
        if (output.shouldEncodeElementDefault(descriptor, 9) || !i9) { output.encodeBooleanElement(descriptor, 9, i9) }
        val i10 = value.minForwardBufferLevelForQualityIncrease
        if (output.shouldEncodeElementDefault(descriptor, 10) || i10 != null) { output.encodeNullableSerializableElement(descriptor, 10, Double.serializer(), i10) }
        val i11 = value.maxForwardBufferLevelForQualityDecrease
        if (output.shouldEncodeElementDefault(descriptor, 11) || i11 != null) { output.encodeNullableSerializableElement(descriptor, 11, Double.serializer(), i11) }
        val i12 = value.enableMainContentDecodingDuringAds
        if (output.shouldEncodeElementDefault(descriptor, 12) || i12 != null) { output.encodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), i12) }
        val i13 = value.assumeEmsgMetadataForHlsChunklessPreparations
        if (output.shouldEncodeElementDefault(descriptor, 13) || i13) { output.encodeBooleanElement(descriptor, 13, i13) }
        val i14 = value.forceReuseVideoCodecReasons
        // The set's entries go through an enum serializer built from
        // ForceReuseVideoCodecReason.entries. In name-based formats such as JSON each entry is
        // written by its name, so renaming an entry changes the output.
        if (output.shouldEncodeElementDefault(descriptor, 14) || i14 != emptySet<ForceReuseVideoCodecReason>()) { output.encodeSerializableElement(descriptor, 14, SetSerializer(createSimpleEnumSerializer("com.bitmovin.player.api.ForceReuseVideoCodecReason", ForceReuseVideoCodecReason.entries.toTypedArray())), i14) }
        val i15 = value.releasePlayerTimeout
        if (output.shouldEncodeElementDefault(descriptor, 15) || i15 != null) { output.encodeNullableSerializableElement(descriptor, 15, Double.serializer(), i15) }
        val i16 = value.detachSurfaceTimeout
        if (output.shouldEncodeElementDefault(descriptor, 16) || i16 != null) { output.encodeNullableSerializableElement(descriptor, 16, Double.serializer(), i16) }
        val i17 = value.disableAudioTracksWhileInBackground
        if (output.shouldEncodeElementDefault(descriptor, 17) || i17) { output.encodeBooleanElement(descriptor, 17, i17) }
        val i18 = value.disableVideoTracksWhileInBackground
        if (output.shouldEncodeElementDefault(descriptor, 18) || i18) { output.encodeBooleanElement(descriptor, 18, i18) }
        val i19 = value.loadErrorFallbackConfig
        // The contextual lookup falls back to a PlayerParcelable polymorphic serializer when the
        // module has no contextual entry. A value is still written if its subtype is registered
        // for polymorphism.
        if (output.shouldEncodeElementDefault(descriptor, 19) || i19 != null) { output.encodeNullableSerializableElement(descriptor, 19, ContextualSerializer(PlayerParcelable::class, PolymorphicSerializer(PlayerParcelable::class, emptyArray()), emptyArray()), i19) }
        val i20 = value.reuseAdsLoaderAcrossImaAds
        if (output.shouldEncodeElementDefault(descriptor, 20) || i20) { output.encodeBooleanElement(descriptor, 20, i20) }
        val i21 = value.bandwidthMeterType
        // Skipped only when equals reports the value equal to a new DefaultBandwidthConfig().
        // deserialize builds the same default when the element is absent, so both sides agree on
        // what counts as unset.
        if (output.shouldEncodeElementDefault(descriptor, 21) || i21 != DefaultBandwidthConfig()) { output.encodeSerializableElement(descriptor, 21, PolymorphicSerializer(ExperimentalSetting::class, emptyArray()), i21) }
        val i22 = value.attemptVideoFreezeRecovery
        if (output.shouldEncodeElementDefault(descriptor, 22) || i22) { output.encodeBooleanElement(descriptor, 22, i22) }
        val i23 = value.parseSubtitlesDuringExtraction
        if (output.shouldEncodeElementDefault(descriptor, 23) || !i23) { output.encodeBooleanElement(descriptor, 23, i23) }
        val i24 = value.httpResponseTypesToPreprocess
        // List equality depends on order. The same 14 types in another order, or the list with one
        // type dropped, differ from the default and are written in full. This literal must stay
        // identical to the one in deserialize, or an omitted element would come back as a
        // different list.
        if (output.shouldEncodeElementDefault(descriptor, 24) || i24 != listOf(HttpRequestType.ManifestDash, HttpRequestType.ManifestHlsMaster, HttpRequestType.ManifestHlsVariant, HttpRequestType.ManifestSmooth, HttpRequestType.MediaAudio, HttpRequestType.MediaVideo, HttpRequestType.MediaSubtitles, HttpRequestType.MediaThumbnails, HttpRequestType.DrmLicenseWidevine, HttpRequestType.DrmLicenseNagraConnect, HttpRequestType.DrmLicensePlayReady, HttpRequestType.KeyHlsAes, HttpRequestType.HlsInterstitialsAssetList, HttpRequestType.Unknown)) { output.encodeSerializableElement(descriptor, 24, ListSerializer(createSimpleEnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.entries.toTypedArray())), i24) }
        val i25 = value.enableDrmLicenseRenewRetry
        if (output.shouldEncodeElementDefault(descriptor, 25) || i25) { output.encodeBooleanElement(descriptor, 25, i25) }
        val i26 = value.constantBitrateSeekingEnabled
        if (output.shouldEncodeElementDefault(descriptor, 26) || i26) { output.encodeBooleanElement(descriptor, 26, i26) }
        val i27 = value.enableHlsInterstitials
        if (output.shouldEncodeElementDefault(descriptor, 27) || !i27) { output.encodeBooleanElement(descriptor, 27, i27) }
        val i28 = value.enableLiveEdgeDriftCorrectionForHlsInterstitials
        if (output.shouldEncodeElementDefault(descriptor, 28) || i28) { output.encodeBooleanElement(descriptor, 28, i28) }
        // Closes the structure after all 29 checks. No retryPlaybackConfig element is written.
        output.endStructure(descriptor)
    }

    /**
     * Fills the local slots c0 to c28 from the input, then resolves each slot against its default.
     * Elements arrive in input order, not descriptor order, so only the mask tells a present
     * element apart from one left at its starting value.
     */
    override fun deserialize(decoder: Decoder): TweaksConfig {
        val inputJson = decoder.beginStructure(descriptor)
        // Bit 1 shl index is set when that element is read; for example, index 24 sets 16777216.
        // An element that is present but holds its default value still sets its bit.
        var seenMask = 0
        // These starting values mirror the defaults, but the final values come from the mask
        // checks after the loop.
        var c0 = 0.2
        var c1 = true
        var c2: Double? = null
        var c3 = false
        var c4 = false
        var c5 = false
        // Collections and polymorphic values start as null and get their defaults only after the
        // loop.
        var c6: List<BaseConfig>? = null
        var c7 = false
        var c8 = false
        var c9 = true
        var c10: Double? = null
        var c11: Double? = null
        var c12: Boolean? = null
        var c13 = false
        var c14: Set<ForceReuseVideoCodecReason>? = null
        var c15: Double? = null
        var c16: Double? = null
        var c17 = false
        var c18 = false
        var c19: PlayerParcelable? = null
        var c20 = false
        var c21: ExperimentalSetting? = null
        var c22 = false
        var c23 = true
        var c24: List<HttpRequestType>? = null
        var c25 = false
        var c26 = false
        var c27 = true
        var c28 = false

        // Each pass asks for the next present index, and DECODE_DONE ends the loop. An index
        // outside 0 to 28 raises UnknownFieldException. A repeated primitive element overwrites
        // its slot, so the last occurrence wins.
        var finished = false
        while (!finished) {
            when (val index = inputJson.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> finished = true
                0 -> { c0 = inputJson.decodeDoubleElement(descriptor, 0); seenMask = seenMask or 1 }
                1 -> { c1 = inputJson.decodeBooleanElement(descriptor, 1); seenMask = seenMask or 2 }
                // The previous value is passed in as the old value. An explicit null in the input
                // still sets bit 4 and yields null.
                2 -> { c2 = inputJson.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), c2); seenMask = seenMask or 4 }
                3 -> { c3 = inputJson.decodeBooleanElement(descriptor, 3); seenMask = seenMask or 8 }
                4 -> { c4 = inputJson.decodeBooleanElement(descriptor, 4); seenMask = seenMask or 16 }
                5 -> { c5 = inputJson.decodeBooleanElement(descriptor, 5); seenMask = seenMask or 32 }
                // decodeSerializableElement returns a non-null list here, which is what lets c6!!
                // hold once bit 64 is set.
                6 -> { c6 = inputJson.decodeSerializableElement(descriptor, 6, ListSerializer(ContextualSerializer(BaseConfig::class, null, emptyArray())), c6); seenMask = seenMask or 64 }
                7 -> { c7 = inputJson.decodeBooleanElement(descriptor, 7); seenMask = seenMask or 128 }
                8 -> { c8 = inputJson.decodeBooleanElement(descriptor, 8); seenMask = seenMask or 256 }
                9 -> { c9 = inputJson.decodeBooleanElement(descriptor, 9); seenMask = seenMask or 512 }
                10 -> { c10 = inputJson.decodeNullableSerializableElement(descriptor, 10, Double.serializer(), c10); seenMask = seenMask or 1024 }
                11 -> { c11 = inputJson.decodeNullableSerializableElement(descriptor, 11, Double.serializer(), c11); seenMask = seenMask or 2048 }
                12 -> { c12 = inputJson.decodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), c12); seenMask = seenMask or 4096 }
                13 -> { c13 = inputJson.decodeBooleanElement(descriptor, 13); seenMask = seenMask or 8192 }
                14 -> { c14 = inputJson.decodeSerializableElement(descriptor, 14, SetSerializer(createSimpleEnumSerializer("com.bitmovin.player.api.ForceReuseVideoCodecReason", ForceReuseVideoCodecReason.entries.toTypedArray())), c14); seenMask = seenMask or 16384 }
                15 -> { c15 = inputJson.decodeNullableSerializableElement(descriptor, 15, Double.serializer(), c15); seenMask = seenMask or 32768 }
                16 -> { c16 = inputJson.decodeNullableSerializableElement(descriptor, 16, Double.serializer(), c16); seenMask = seenMask or 65536 }
                17 -> { c17 = inputJson.decodeBooleanElement(descriptor, 17); seenMask = seenMask or 131072 }
                18 -> { c18 = inputJson.decodeBooleanElement(descriptor, 18); seenMask = seenMask or 262144 }
                19 -> { c19 = inputJson.decodeNullableSerializableElement(descriptor, 19, ContextualSerializer(PlayerParcelable::class, PolymorphicSerializer(PlayerParcelable::class, emptyArray()), emptyArray()), c19); seenMask = seenMask or 524288 }
                20 -> { c20 = inputJson.decodeBooleanElement(descriptor, 20); seenMask = seenMask or 1048576 }
                // The polymorphic serializer reads the concrete ExperimentalSetting subtype from
                // the input, and an unregistered subtype name fails decoding.
                21 -> { c21 = inputJson.decodeSerializableElement(descriptor, 21, PolymorphicSerializer(ExperimentalSetting::class, emptyArray()), c21); seenMask = seenMask or 2097152 }
                22 -> { c22 = inputJson.decodeBooleanElement(descriptor, 22); seenMask = seenMask or 4194304 }
                23 -> { c23 = inputJson.decodeBooleanElement(descriptor, 23); seenMask = seenMask or 8388608 }
                // The enum serializer rejects a name that matches no HttpRequestType entry, and
                // that failure aborts the whole decode.
                24 -> { c24 = inputJson.decodeSerializableElement(descriptor, 24, ListSerializer(createSimpleEnumSerializer("com.bitmovin.player.api.network.HttpRequestType", HttpRequestType.entries.toTypedArray())), c24); seenMask = seenMask or 16777216 }
                25 -> { c25 = inputJson.decodeBooleanElement(descriptor, 25); seenMask = seenMask or 33554432 }
                26 -> { c26 = inputJson.decodeBooleanElement(descriptor, 26); seenMask = seenMask or 67108864 }
                27 -> { c27 = inputJson.decodeBooleanElement(descriptor, 27); seenMask = seenMask or 134217728 }
                28 -> { c28 = inputJson.decodeBooleanElement(descriptor, 28); seenMask = seenMask or 268435456 }
                else -> { throw UnknownFieldException(index) }
            }
        }
        // Called only after DECODE_DONE, so the format finishes the object before any defaults are
        // applied.
        inputJson.endStructure(descriptor)

        // Elements absent from the input take their declared defaults.
        val timeChangedInterval = if (seenMask and 1 == 0) 0.2 else c0
        // A clear bit 2 means the key was absent, which gives true. A present false sets the bit
        // and keeps c1, so absent and explicit false are told apart.
        val languagePropertyNormalization = if (seenMask and 2 == 0) true else c1
        val localDynamicDashWindowUpdateInterval = if (seenMask and 4 == 0) null else c2
        val useFiletypeExtractorFallbackForHls = if (seenMask and 8 == 0) false else c3
        val useDrmSessionForClearPeriods = if (seenMask and 16 == 0) false else c4
        val useDrmSessionForClearSources = if (seenMask and 32 == 0) false else c5
        // A set bit means a list was decoded, so the !! holds. An absent element gives an empty
        // list rather than null.
        val devicesThatRequireSurfaceWorkaround = if (seenMask and 64 == 0) emptyList() else c6!!
        val discardAdsWhileCasting = if (seenMask and 128 == 0) false else c7
        val allowChunklessPreparationForHls = if (seenMask and 256 == 0) false else c8
        val allowChunklessPreparationForHlsStreamingAds = if (seenMask and 512 == 0) true else c9
        val minForwardBufferLevelForQualityIncrease = if (seenMask and 1024 == 0) null else c10
        val maxForwardBufferLevelForQualityDecrease = if (seenMask and 2048 == 0) null else c11
        val enableMainContentDecodingDuringAds = if (seenMask and 4096 == 0) null else c12
        val assumeEmsgMetadataForHlsChunklessPreparations = if (seenMask and 8192 == 0) false else c13
        val forceReuseVideoCodecReasons = if (seenMask and 16384 == 0) emptySet() else c14!!
        val releasePlayerTimeout = if (seenMask and 32768 == 0) null else c15
        val detachSurfaceTimeout = if (seenMask and 65536 == 0) null else c16
        val disableAudioTracksWhileInBackground = if (seenMask and 131072 == 0) false else c17
        val disableVideoTracksWhileInBackground = if (seenMask and 262144 == 0) false else c18
        val loadErrorFallbackConfig = if (seenMask and 524288 == 0) null else c19
        val reuseAdsLoaderAcrossImaAds = if (seenMask and 1048576 == 0) false else c20
        // When present, c21 came from a non-null decode. Otherwise a new DefaultBandwidthConfig()
        // is used, which matches the value serialize skips.
        val bandwidthMeterType = if (seenMask and 2097152 == 0) DefaultBandwidthConfig() else c21!!
        val attemptVideoFreezeRecovery = if (seenMask and 4194304 == 0) false else c22
        val parseSubtitlesDuringExtraction = if (seenMask and 8388608 == 0) true else c23
        // This test is written the other way round from its neighbours. A set bit 16777216 takes
        // c24, and a clear bit takes the full 14-entry default list, which must match the literal
        // serialize compares against.
        val httpResponseTypesToPreprocess = if (seenMask and 16777216 != 0) c24!! else listOf(HttpRequestType.ManifestDash, HttpRequestType.ManifestHlsMaster, HttpRequestType.ManifestHlsVariant, HttpRequestType.ManifestSmooth, HttpRequestType.MediaAudio, HttpRequestType.MediaVideo, HttpRequestType.MediaSubtitles, HttpRequestType.MediaThumbnails, HttpRequestType.DrmLicenseWidevine, HttpRequestType.DrmLicenseNagraConnect, HttpRequestType.DrmLicensePlayReady, HttpRequestType.KeyHlsAes, HttpRequestType.HlsInterstitialsAssetList, HttpRequestType.Unknown)
        val enableDrmLicenseRenewRetry = if (seenMask and 33554432 == 0) false else c25
        val constantBitrateSeekingEnabled = if (seenMask and 67108864 == 0) false else c26
        // No element carries this value, so every decode builds a RetryPlaybackConfig with a fresh
        // DefaultRetryPolicy, whatever the encoded config held.
        val retryPlaybackConfig = RetryPlaybackConfig(DefaultRetryPolicy())
        val enableHlsInterstitials = if (seenMask and 134217728 == 0) true else c27
        val enableLiveEdgeDriftCorrectionForHlsInterstitials = if (seenMask and 268435456 == 0) false else c28

        // Arguments are positional, with retryPlaybackConfig between constantBitrateSeekingEnabled
        // and enableHlsInterstitials. This must follow the constructor's parameter order, because
        // a misplaced value of the same type would still compile.
        return TweaksConfig(timeChangedInterval, languagePropertyNormalization, localDynamicDashWindowUpdateInterval, useFiletypeExtractorFallbackForHls, useDrmSessionForClearPeriods, useDrmSessionForClearSources, devicesThatRequireSurfaceWorkaround, discardAdsWhileCasting, allowChunklessPreparationForHls, allowChunklessPreparationForHlsStreamingAds, minForwardBufferLevelForQualityIncrease, maxForwardBufferLevelForQualityDecrease, enableMainContentDecodingDuringAds, assumeEmsgMetadataForHlsChunklessPreparations, forceReuseVideoCodecReasons, releasePlayerTimeout, detachSurfaceTimeout, disableAudioTracksWhileInBackground, disableVideoTracksWhileInBackground, loadErrorFallbackConfig, reuseAdsLoaderAcrossImaAds, bandwidthMeterType, attemptVideoFreezeRecovery, parseSubtitlesDuringExtraction, httpResponseTypesToPreprocess, enableDrmLicenseRenewRetry, constantBitrateSeekingEnabled, retryPlaybackConfig, enableHlsInterstitials, enableLiveEdgeDriftCorrectionForHlsInterstitials)
    }
}
