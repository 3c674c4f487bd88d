package app.playback.events

import ads.model.AdQuartile

/**
 * Playback of the current ad reached the given quartile.
 */
data class AdQuartileEvent(@JvmField val quartile: AdQuartile) : PlayerEvent()
