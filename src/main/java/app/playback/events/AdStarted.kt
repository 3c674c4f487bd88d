package app.playback.events

import ads.model.Ad
import ads.model.AdClient

/**
 * An ad started playing: which client plays it, where it sits in the queue and break, and when it
 * can be skipped.
 */
data class AdStarted(
    val client: AdClient?,
    val clickThroughUrl: String?,
    val indexInQueue: Int,
    val duration: Double,
    val timeOffset: Double,
    val position: String?,
    val skipOffset: Double,
    val ad: Ad?,
) : PlayerEvent()
