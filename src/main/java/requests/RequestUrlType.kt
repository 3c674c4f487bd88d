package requests

/** What a URL requested by the ad client is for. */
enum class RequestUrlType {
    AdManifestRequestUrl,
    VastRequestUrl,
    TrackingPixel,
    InterstitialTrackingPixel,
}
