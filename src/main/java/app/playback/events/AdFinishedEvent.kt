package app.playback.events

import ads.model.Ad

/**
 * An ad finished playing. The ad may be unknown.
 */
data class AdFinishedEvent(val ad: Ad?) : PlayerEvent()
