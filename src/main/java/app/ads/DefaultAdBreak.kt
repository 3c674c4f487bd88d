package app.ads

import ads.events.AdItem
import ads.model.Ad

/**
 * Immutable data for one break. Ads and tracking pixels are returned as given.
 */
internal data class DefaultAdBreak(
    private val adBreakId: String,
    private val scheduleTime: Double,
    private val replaceContentDuration: Double?,
    private val ads: List<Ad>,
    private val adBuffet: SuspendLoader,
    private val trackingPixels: List<AdItem>,
) : PlayerEventSource {
    override fun getId() = adBreakId
    override fun getAdItems() = ads
    /**
     * getStartTime returns replaceContentDuration, while getTimeRange returns scheduleTime.
     */
    override fun getStartTime() = replaceContentDuration
    override fun getTimeRange() = scheduleTime
    override fun getCuePoints(): List<AdItem> = trackingPixels

    /**
     * Prints all six fields under a fixed name.
     */
    override fun toString(): String =
        "DefaultBitmovinAdBreak(id=$adBreakId, scheduleTime=$scheduleTime, " +
            "replaceContentDuration=$replaceContentDuration, ads=$ads, adBuffet=$adBuffet, " +
            "trackingPixel=$trackingPixels)"
}
