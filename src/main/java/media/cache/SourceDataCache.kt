/*
 * Immutable snapshot of a source's stream URLs, format, live and casting state, dimensions,
 * bitrates, codecs and languages.
 */
package media.cache

/**
 * Unlike DynamicSourceDataCache, its videoTimeEnd is a required non-null Long fixed at
 * construction, and equality compares every field.
 */
data class SourceDataCache(
    val mpdUrl: String?,
    val m3u8Url: String?,
    val progUrl: String?,
    val streamFormat: String?,
    val isLive: Boolean,
    val videoDuration: Long,
    val isCasting: Boolean,
    val castTech: String?,
    val videoPlaybackWidth: Int,
    val videoPlaybackHeight: Int,
    val videoBitrate: Int,
    val audioBitrate: Int,
    val videoTimeEnd: Long,
    val videoCodec: String?,
    val audioCodec: String?,
    val subtitleEnabled: Boolean,
    val subtitleLanguage: String?,
    val audioLanguage: String?
)
