/*
 * Turns each Page state the playback listener reports into a map of the page's id, title and the
 * app package, and sends it on an IO coroutine so the caller never waits on the network.
 */
package analytics

import android.content.Context
import android.util.Log
import app.model2.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.NetworkService
import playback.PlaybackListenerAdapter

/**
 * Partner tracking: each displayed page is sent through [eventSink] as a page-display event.
 */
internal class AnalyticsRegistration(
    private val context: Context,
    private val eventSink: NetworkService,
) : PlaybackListenerAdapter() {
    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later pages still go out.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onStateChanged(state: Any?) {
        // Null or non-Page states return without sending anything.
        val page = state as? Page ?: return
        val event = mapOf(
            "event" to "page.display",
            "app" to context.packageName,
            "page_id" to page.id,
            "page_title" to page.title,
        )
        scope.launch {
            try {
                eventSink.send(event)
            } catch (e: Exception) {
                // A failed send is only logged and not retried.
                Log.e("AnalyticsRegistration", "Failed to send tracking event", e)
            }
        }
    }
}
