package app.playback

import video.VideoQuality

/**
 * Video download quality changed; null is allowed.
 */
data class SetVideoDownloadQuality(
    override val sourceId: String,
    val downloadQuality: VideoQuality?
) : NamedPlayerEvent()
