/*
 * Loads an ad into the caller's source under the given error event.
 */
package tracking.continuations

import ads.events.AdEvent
import ads.events.AdItem
import ads.events.Error
import ads.events.ExtendedAdEvent
import tracking.requests.MediaRequest
import tracking.continuations.AdEventTracker as UiHost

internal suspend fun resolveAdContinuation(
    ad: AdItem,
    extendApiEvent: AdEvent,
    caller: UiHost,
    adType: ErrorEvent,
) {
    // Only an error ad paired with an extended event loads by its URL, with the bundle URL as a
    // media request; any other mix loads the ad id with no requests.
    if (ad is Error && extendApiEvent is ExtendedAdEvent) {
        caller.source.load(ad.url, setOf(MediaRequest(extendApiEvent.bundle.url)), adType)
    } else {
        caller.source.load(ad.getAdId(), emptySet(), adType)
    }
}
