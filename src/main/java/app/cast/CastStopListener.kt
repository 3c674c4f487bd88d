/*
 * Subscribes onCastStopped to CastStoppedEvent on the main handler dispatcher when created, and
 * removes that subscription in dispose, so each instance stays subscribed until disposed.
 */
package app.cast

import app.playback.events.CastStoppedEvent
import dispatch.MainHandlerDispatcher
import player.playlist.SourceSyncController
import alsania.CastPlayerContract
import bridge.JsBridge

class CastStopListener(
    private val start: MainHandlerDispatcher,
    val sessionTracker: SourceSyncController
) : JsBridge {

    var pendingItem: CastPlayerContract? = null

    init {
        start.subscribe(CastStoppedEvent::class, ::onCastStopped)
    }

    override fun dispose() {
        start.unsubscribeAll(::onCastStopped)
    }

    private fun onCastStopped(event: CastStoppedEvent) {
    }
}
