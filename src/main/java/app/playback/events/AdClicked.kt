package app.playback.events

/**
 * An ad was clicked; the click-through URL may be missing.
 */
data class AdClicked(@JvmField val clickThroughUrl: String?) : PlayerEvent()
