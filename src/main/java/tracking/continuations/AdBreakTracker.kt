package tracking.continuations

import ads.events.AdItem
import ads.model2.AdBreakProvider
import tracking.requests.MediaRequest

/**
 * Sends the tracking pixels of ad breaks (break start, end and error) through [source]: the
 * tracker that `CollectorAdapter` kind 2 hands each break event's pixels to.
 */
class AdBreakTracker(val source: SourceState) {
    suspend fun track(pixel: AdItem, trackingUrls: Set<MediaRequest>, adBreak: AdBreakProvider) =
        adTypeContinuation(this, pixel, trackingUrls, adBreak)
}
