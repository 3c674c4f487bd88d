/*
 * Resolves a tracking pixel URL and fetches it through a new session from the caller's kind.
 */
package tracking.continuations

import tracking.requests.MediaRequest
import requests.RequestUrlType as TrackingPixelType

internal suspend fun trackingPixelSendContinuation(
    caller: SourceState,
    id: String,
    adType: ErrorEvent,
    trackingUrls: Set<Any>,
) {
    // Only interstitial events get the interstitial pixel type; every other event uses the plain
    // one.
    val pixelType =
        if (adType == ErrorEvent.Interstitial) {
            TrackingPixelType.InterstitialTrackingPixel
        } else {
            TrackingPixelType.TrackingPixel
        }

    val url = caller.urlResolver.resolve(id, pixelType, trackingUrls)
    caller.kind.createSession(url).fetch()
}
