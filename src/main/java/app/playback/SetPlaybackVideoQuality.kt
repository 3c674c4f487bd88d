/*
 * Player event that carries the video quality to apply.
 */
package app.playback

import media.quality.VideoQuality

data class SetPlaybackVideoQuality(val quality: VideoQuality) : PlayerEventBase()
