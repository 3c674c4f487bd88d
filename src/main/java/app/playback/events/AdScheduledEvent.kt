package app.playback.events

/**
 * Ads were scheduled; numberOfAds counts them.
 */
data class AdScheduledEvent(@JvmField val numberOfAds: Int) : PlayerEvent()
