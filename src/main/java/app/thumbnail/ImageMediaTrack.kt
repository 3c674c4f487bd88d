package app.thumbnail

import app.media2.Resolution

/**
 * One image media track of an HLS master playlist (an EXT-X-IMAGE-STREAM-INF tag).
 */
data class ImageMediaTrack(
    val uri: String,
    val bandwidth: Int,
    val codecs: List<String>,
    val resolution: Resolution,
    val name: String?,
    val language: String?,
)
