/*
 * Bundles playback data: a required stream URL, live flag and analytics map, plus optional
 * licence, ads, token and next-video details.
 */
package app.model2

data class VideoPlayingInfo(
    val imageUrl: String?,
    val streamUrl: String,
    val startTime: Long?,
    val licenceURL: String?,
    val thumbnailURL: String?,
    val adsURL: String?,
    val isLive: Boolean,
    val avInsights: Map<String, Any>?,
    val nextVideo: PlayerBinge?,
    val adsParameters: Map<String, Any?>?,
    val playToken: String?,
    val analytics: Map<String, Any>
) {
    /**
     * Returns a copy with only startTime replaced, leaving this instance unchanged.
     */
    fun withStartTime(startTime: Long?) = copy(startTime = startTime)
}
