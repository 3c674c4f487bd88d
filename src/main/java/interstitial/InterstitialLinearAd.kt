/*
 * Models one playable interstitial ad for the PlaylistItem contract, with skippableAfter exposed
 * as startTime. It is a plain class whose hand-written equals and hashCode cover id, URL,
 * duration, isLinear, pixels, UI settings, skippableAfter and the click handler. Width, height,
 * clickThroughUrl and data appear only in toString, so ads that differ just in those are equal.
 * InterstitialAdLoader builds these ads and keeps the defaults for everything it does not set.
 */
package interstitial

import ads.model.AdTagUrlHolder
import ads.model.PlayerWarningHolder
import ads.model2.PlaylistItem
import app.ads.AdClickHandler

internal class InterstitialLinearAd(
    override val id: String,
    override val mediaFileUrl: String?,
    override val duration: Double,
    override val isLinear: Boolean = true,
    val trackingPixel: List<InterstitialTrackingPixel>,
    override val width: Int = 0,
    override val height: Int = 0,
    override val clickThroughUrl: String? = null,
    override val data: AdTagUrlHolder? = null,
    val uiConfig: PlayerWarningHolder = PlayerWarningHolder(requestsUi = false),
    private val skippableAfter: Double?,
    @Transient private val bitmovinAdCallback: AdClickHandler?
) : PlaylistItem {

    /**
     * The tracking pixels are the ad's cue points, and its UI settings its time range, as in
     * DefaultLinearAd.
     */
    override val cuePoints: List<*>
        get() = trackingPixel

    override val timeRange: PlayerWarningHolder?
        get() = uiConfig

    /**
     * Destroying the ad calls onAdClicked on the handler with this ad; with a null handler nothing
     * happens.
     */
    override fun onDestroy() {
        bitmovinAdCallback?.onAdClicked(this)
    }

    /**
     * Ads from InterstitialAdLoader return null here under a Restricted skip policy and 0.0
     * otherwise.
     */
    override val startTime: Double?
        get() = skippableAfter

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterstitialLinearAd) return false

        return id == other.id &&
                mediaFileUrl == other.mediaFileUrl &&
                duration.compareTo(other.duration) == 0 &&
                isLinear == other.isLinear &&
                trackingPixel == other.trackingPixel &&
                uiConfig == other.uiConfig &&
                skippableAfter == other.skippableAfter &&
                bitmovinAdCallback == other.bitmovinAdCallback
    }

    /**
     * Hashes exactly the fields that equals compares, multiplying by 31 at each step, with null
     * fields counting as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (mediaFileUrl?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + isLinear.hashCode()
        result = 31 * result + trackingPixel.hashCode()
        result = 31 * result + uiConfig.hashCode()
        result = 31 * result + (skippableAfter?.hashCode() ?: 0)
        result = 31 * result + (bitmovinAdCallback?.hashCode() ?: 0)
        return result
    }


    /**
     * Unlike equals, prints every property, including the click handler.
     */
    override fun toString(): String {
        return "InterstitialLinearAd(" +
                "id=$id, " +
                "mediaFileUrl=$mediaFileUrl, " +
                "duration=$duration, " +
                "isLinear=$isLinear, " +
                "trackingPixel=$trackingPixel, " +
                "width=$width, " +
                "height=$height, " +
                "clickThroughUrl=$clickThroughUrl, " +
                "data=$data, " +
                "uiConfig=$uiConfig, " +
                "skippableAfter=$skippableAfter, " +
                "bitmovinAdCallback=$bitmovinAdCallback" +
                ")"
    }
}
