package app.download

/**
 * What a download request fetches; reported by the DownloadFinished events and written by name
 * ("com.bitmovin.player.api.network.HttpRequestType").
 */
enum class DownloadType {
    ManifestDash,
    ManifestHlsMaster,
    ManifestHlsVariant,
    ManifestSmooth,
    MediaVideo,
    MediaAudio,
    MediaSubtitles,
    MediaThumbnails,
    KeyHlsAes,
    DrmLicenseWidevine,
    DrmLicensePlayReady,
    DrmLicenseNagraConnect,
    HlsInterstitialsAssetList,
    Unknown,
}
