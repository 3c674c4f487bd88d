package app.playback.events

import media.quality.VideoQuality

/**
 * The quality being played changed; either side may be null.
 */
data class VideoPlaybackQualityChanged(
    val sourceQuality: VideoQuality?,
    val targetQuality: VideoQuality?,
) : PlayerEvent()
