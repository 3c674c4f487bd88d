package app.di

import app.model2.Page
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The app's event history: page views and dispatched actions, replayed to whoever collects
 * [events] (the analytics trackers).
 */
class ActionHistory {
    private val history = MutableSharedFlow<Any>(replay = 64, extraBufferCapacity = 64)
    val events: SharedFlow<Any> = history

    /** A page was shown. */
    fun trackPage(page: Page?) {
        if (page != null) history.tryEmit(page)
    }

    /** Any other event: a page with its tab, a pairing error, a deep-link failure, a page view. */
    fun record(event: Any) {
        history.tryEmit(event)
    }
}
