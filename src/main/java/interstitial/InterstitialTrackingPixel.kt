package interstitial

/**
 * A tracking pixel of an interstitial ad: the url [pixel], to be requested at [offset] seconds.
 */
internal data class InterstitialTrackingPixel(
    val offset: Double,
    val pixel: String
)
