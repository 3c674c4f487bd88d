package app.playback

import app.video.VideoQuality

/**
 * Carries only the requested video quality to the player.
 */
data class SetPlaybackVideoQuality(val quality: VideoQuality) : PlayerEventBase()
