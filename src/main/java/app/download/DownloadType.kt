package app.download

/**
 * What a player HTTP request fetches; data sources tag each request with it and the download
 * events report it.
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
    DrmLicenseWidevine,
    DrmLicensePlayReady,
    DrmLicenseNagraConnect,
    KeyHlsAes,
    HlsInterstitialsAssetList,
    Unknown,
}
