package app.playback.events

import com.bitmovin.player.api.ui.ScalingMode

/**
 * The video's scaling mode changed from one mode to another.
 */
data class ScalingModeChanged(@JvmField val from: ScalingMode, @JvmField val to: ScalingMode) : PlayerEvent()
