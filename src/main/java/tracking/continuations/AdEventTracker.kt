package tracking.continuations

import ads.events.AdEvent
import ads.events.AdItem

/**
 * Sends the tracking pixels of ad events (impression, quartiles, clicks, errors...) through
 * [source]: the tracker that `CollectorAdapter` kind 3 hands each event's pixels to.
 */
class AdEventTracker(val source: SourceState) {
    suspend fun track(pixel: AdItem, event: AdEvent, adType: ErrorEvent) =
        resolveAdContinuation(pixel, event, this, adType)
}
