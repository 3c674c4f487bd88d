package tracking.continuations

import ads.events.AdEvent
import ads.events.AdItem
import ads.events.AdSession
import app.util4.AppUtils
import kotlinx.coroutines.launch
import session.SessionContext

/**
 * Sends the tracking pixels of ad events (impression, quartiles, clicks, errors...) through
 * [source]: from its start it collects [owner]'s ad events (`ReloadContinuation`, `CollectorAdapter`
 * case 3), which hands each event's pixels to [track]. Built as the DI graph's `ServiceFactory`
 * default case does.
 */
class AdEventTracker(context: SessionContext, val source: SourceState, val owner: AdSession) {
    val scope = AppUtils.createLogger(context, null, 1)

    init {
        scope.launch { reloadContinuation() }
    }

    suspend fun track(pixel: AdItem, event: AdEvent, adType: ErrorEvent) =
        resolveAdContinuation(pixel, event, this, adType)
}
