package tracking.continuations

import ads.events.AdItem
import ads.model2.AdBreakProvider
import app.adevents.AdEventSource
import app.util4.AppUtils
import kotlinx.coroutines.launch
import session.SessionContext

/**
 * Sends the tracking pixels of ad breaks (break start, end and error) through [source]: from its
 * start it collects [owner]'s break events (`TrackingPixelContinuation`, `CollectorAdapter` case 2),
 * which hands each event's pixels to [track]. Built as the DI graph's `ServiceFactory` case 28 does.
 */
class AdBreakTracker(context: SessionContext, val source: SourceState, owner: AdEventSource) {
    val scope = AppUtils.createLogger(context, null, 1)

    init {
        scope.launch { owner.trackingPixelContinuation(this@AdBreakTracker) }
    }

    suspend fun track(pixel: AdItem, trackingUrls: Set<Any>, adBreak: AdBreakProvider) =
        adTypeContinuation(this, pixel, trackingUrls, adBreak)
}
