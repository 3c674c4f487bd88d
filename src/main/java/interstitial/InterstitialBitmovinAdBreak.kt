/*
 * The finished interstitial break: InterstitialAdLoader fills it with the source's id and planned
 * duration, the schedule time, one InterstitialLinearAd per bundle and an empty break-level pixel
 * list.
 */
package interstitial

import ads.model.AdBreak
import ads.model.AdConfig
import app.ads.PlayerEventSource

internal data class InterstitialBitmovinAdBreak(
    override val id: String,
    override val scheduleTime: Double,
    override val replaceContentDuration: Double?,
    private val plannedDuration: Double?,
    override val ads: List<InterstitialLinearAd>,
    override val trackingPixel: List<InterstitialTrackingPixel>
) : AdBreak, PlayerEventSource, AdConfig {
    /**
     * Also prints plannedDuration, which is private and overrides no interface member.
     */
    override fun toString(): String {
        return "InterstitialBitmovinAdBreak(" +
                "id=$id, " +
                "scheduleTime=$scheduleTime, " +
                "replaceContentDuration=$replaceContentDuration, " +
                "plannedDuration=$plannedDuration, " +
                "ads=$ads, " +
                "trackingPixel=$trackingPixel" +
                ")"
    }
}
