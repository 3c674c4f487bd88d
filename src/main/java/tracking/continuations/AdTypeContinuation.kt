/*
 * Loads the ad's id and tracking URLs into the caller's source, tagged as an interstitial or VAST
 * error event depending on the ad response.
 */
package tracking.continuations

import ads.events.AdItem
import ads.model2.AdBreakProvider
import interstitial.InterstitialLinearAd
import tracking.requests.MediaRequest

internal suspend fun adTypeContinuation(
    caller: AdBreakTracker,
    ad: AdItem,
    trackingUrls: Set<Any>,
    adResponse: AdBreakProvider,
) {
    // Any interstitial linear ad in the playlist makes this an interstitial load.
    val isInterstitial = adResponse.ads.any { it is InterstitialLinearAd }

    with(caller.source) {
        // An empty ads list gives false, so the ad loads as VAST.
        if (isInterstitial) {
            load(ad.getAdId(), trackingUrls, ErrorEvent.Interstitial)
        } else {
            load(ad.getAdId(), trackingUrls, ErrorEvent.Vast)
        }
    }
}
