package app.playback.events

import ads.model.Ad

/**
 * An ad was skipped. The ad may be unknown.
 */
data class AdSkipped(val ad: Ad?) : PlayerEvent()
