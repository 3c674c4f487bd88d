/*
 * Carries one asset's URL, duration and tracking pixels from InterstitialAdLoader's parsing into
 * createAdBreak, which makes one linear ad per bundle.
 */
package interstitial

internal data class InterstitialAdBundle(
    val url: String,
    val duration: Double,
    val trackingPixels: List<InterstitialTrackingPixel>
) {
    // The always-null clickThroughUrl takes part in the hash as 0.
    override fun hashCode(): Int =
        (url.hashCode() * 31 + duration.hashCode()) * 961 + trackingPixels.hashCode()

    /**
     * Shows a clickThroughUrl slot that is always null.
     */
    override fun toString() =
        "InterstitialAdBundle(" +
                "url=$url, " +
                "duration=$duration, " +
                "clickThroughUrl=${null}, " +
                "trackingPixels=$trackingPixels" +
                ")"
}
