package app.playback.events

/**
 * An ad was tapped; the click-through URL may be missing.
 */
data class AdTapped(@JvmField val clickThroughUrl: String?) : PlayerEvent()
