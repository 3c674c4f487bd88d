package media.config

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import media.extractor.RetryPlaybackConfig
import app.download.DownloadType

/**
 * Player config for rarely used tweaks
 */
@Parcelize
data class TweaksConfig(
    /** The interval at which time changes are reported. */
    val timeChangedInterval: Double = 0.2,

    /**
     * Whether language properties are normalized.
     */
    val languagePropertyNormalization: Boolean = true,

    /**
     * Interval in which the dynamic DASH window is updated locally.
     */
    val localDynamicDashWindowUpdateInterval: Double? = null,
    /** Whether a filetype-based extractor is used as fallback for HLS. */
    val useFiletypeExtractorFallbackForHls: Boolean = false,

    /**
     * Whether a DRM session is also used for clear periods.
     */
    val useDrmSessionForClearPeriods: Boolean = false,

    /**
     * Whether a DRM session is also used for clear sources.
     */
    val useDrmSessionForClearSources: Boolean = false,

    /** Devices that need the surface workaround. */
    val devicesThatRequireSurfaceWorkaround: List<BaseConfig> = emptyList(),

    /**
     * Whether ads are discarded while casting.
     */
    val discardAdsWhileCasting: Boolean = false,

    /**
     * Whether chunkless preparation is allowed for HLS.
     */
    val allowChunklessPreparationForHls: Boolean = false,

    /**
     * Whether chunkless preparation is allowed for HLS streams with ads.
     */
    val allowChunklessPreparationForHlsStreamingAds: Boolean = true,
    /**
     * Minimum forward buffer level for a quality increase.
     */
    val minForwardBufferLevelForQualityIncrease: Double? = null,
    /**
     * Maximum forward buffer level for a quality decrease.
     */
    val maxForwardBufferLevelForQualityDecrease: Double? = null,

    /**
     * Whether main content decoding is enabled during ads; may be `null`.
     */
    val enableMainContentDecodingDuringAds: Boolean? = null,

    /**
     * Whether EMSG metadata is assumed for HLS chunkless preparations.
     */
    val assumeEmsgMetadataForHlsChunklessPreparations: Boolean = false,

    /** Reasons for which the video codec reuse is forced. */
    val forceReuseVideoCodecReasons: Set<ForceReuseVideoCodecReason> = emptySet(),
    /**
     * Timeout for releasing the player.
     */
    val releasePlayerTimeout: Double? = null,

    /**
     * Timeout for detaching the surface.
     */
    val detachSurfaceTimeout: Double? = null,

    /**
     * Whether audio tracks are disabled while in background.
     */
    val disableAudioTracksWhileInBackground: Boolean = false,

    /**
     * Whether video tracks are disabled while in background.
     */
    val disableVideoTracksWhileInBackground: Boolean = false,

    /** Config for how to handle source load errors. */
    val loadErrorFallbackConfig: PlayerParcelable? = null,

    /** Whether a single ads loader is reused across IMA ads. */
    val reuseAdsLoaderAcrossImaAds: Boolean = false,

    /** The type of bandwidth meter to use. */
    val bandwidthMeterType: ExperimentalSetting = DefaultBandwidthConfig(),

    /**
     * Whether an attempt is made to recover from a video freeze.
     */
    val attemptVideoFreezeRecovery: Boolean = false,

    /** Whether subtitles are parsed during extraction. */
    val parseSubtitlesDuringExtraction: Boolean = true,

    /**
     * List of [DownloadType] responses to preprocess.
     */
    val httpResponseTypesToPreprocess: List<DownloadType> = listOf(
        DownloadType.ManifestDash,
        DownloadType.ManifestHlsMaster,
        DownloadType.ManifestHlsVariant,
        DownloadType.ManifestSmooth,
        DownloadType.MediaAudio,
        DownloadType.MediaVideo,
        DownloadType.MediaSubtitles,
        DownloadType.MediaThumbnails,
        DownloadType.DrmLicenseWidevine,
        DownloadType.DrmLicenseNagraConnect,
        DownloadType.DrmLicensePlayReady,
        DownloadType.KeyHlsAes,
        DownloadType.HlsInterstitialsAssetList,
        DownloadType.Unknown
    ),

    /**
     * Whether DRM license requests are retried on renewal.
     */
    val enableDrmLicenseRenewRetry: Boolean = false,

    /** Enables constant bitrate seeking. */
    val constantBitrateSeekingEnabled: Boolean = false,

    /**
     * Playback retry configuration; not written to the parcel.
     */
    @IgnoredOnParcel
    val retryPlaybackConfig: RetryPlaybackConfig = RetryPlaybackConfig(),

    /** This controls whether to enable HLS interstitials feature or not. Default is true. */
    val enableHlsInterstitials: Boolean = true,

    /** This controls whether to enable live edge drift correction for HLS interstitials. Default is false. */
    val enableLiveEdgeDriftCorrectionForHlsInterstitials: Boolean = false
) : Parcelable {

    // This replaces the toString a data class would generate, so it does not track the constructor
    // on its own. Any property added, renamed or removed above must be changed here by hand, or it
    // will be missing from or wrong in the printed text. Fields are listed in constructor order so
    // the output reads the same way as the declaration.
    override fun toString(): String {
        // Nullable settings print as "null" when unset, which means "no override" rather than
        // zero. Lists, sets and nested configs rely on their own toString. retryPlaybackConfig is
        // printed even though it is not written to the parcel, so a copy read back from a parcel
        // shows its default value there. The text of an original and its parceled copy can
        // therefore differ in that one field.
        return "TweaksConfig(timeChangedInterval=$timeChangedInterval, " +
                "languagePropertyNormalization=$languagePropertyNormalization, " +
                "localDynamicDashWindowUpdateInterval=$localDynamicDashWindowUpdateInterval, " +
                "useFiletypeExtractorFallbackForHls=$useFiletypeExtractorFallbackForHls, " +
                "useDrmSessionForClearPeriods=$useDrmSessionForClearPeriods, " +
                "useDrmSessionForClearSources=$useDrmSessionForClearSources, " +
                "devicesThatRequireSurfaceWorkaround=$devicesThatRequireSurfaceWorkaround, " +
                "discardAdsWhileCasting=$discardAdsWhileCasting, " +
                "allowChunklessPreparationForHls=$allowChunklessPreparationForHls, " +
                "allowChunklessPreparationForHlsStreamingAds=$allowChunklessPreparationForHlsStreamingAds, " +
                "minForwardBufferLevelForQualityIncrease=$minForwardBufferLevelForQualityIncrease, " +
                "maxForwardBufferLevelForQualityDecrease=$maxForwardBufferLevelForQualityDecrease, " +
                "enableMainContentDecodingDuringAds=$enableMainContentDecodingDuringAds, " +
                "assumeEmsgMetadataForHlsChunklessPreparations=$assumeEmsgMetadataForHlsChunklessPreparations, " +
                "forceReuseVideoCodecReasons=$forceReuseVideoCodecReasons, " +
                "releasePlayerTimeout=$releasePlayerTimeout, " +
                "detachSurfaceTimeout=$detachSurfaceTimeout, " +
                "disableAudioTracksWhileInBackground=$disableAudioTracksWhileInBackground, " +
                "disableVideoTracksWhileInBackground=$disableVideoTracksWhileInBackground, " +
                "loadErrorFallbackConfig=$loadErrorFallbackConfig, " +
                "reuseAdsLoaderAcrossImaAds=$reuseAdsLoaderAcrossImaAds, " +
                "bandwidthMeterType=$bandwidthMeterType, " +
                "attemptVideoFreezeRecovery=$attemptVideoFreezeRecovery, " +
                "parseSubtitlesDuringExtraction=$parseSubtitlesDuringExtraction, " +
                "httpResponseTypesToPreprocess=$httpResponseTypesToPreprocess, " +
                "enableDrmLicenseRenewRetry=$enableDrmLicenseRenewRetry, " +
                "constantBitrateSeekingEnabled=$constantBitrateSeekingEnabled, " +
                "retryPlaybackConfig=$retryPlaybackConfig, " +
                "enableHlsInterstitials=$enableHlsInterstitials, " +
                "enableLiveEdgeDriftCorrectionForHlsInterstitials=$enableLiveEdgeDriftCorrectionForHlsInterstitials)"
    }
}
