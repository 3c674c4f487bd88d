package app.cast

import com.bitmovin.player.api.event.PlayerEvent
import dispatch.MainHandlerDispatcher
import player.playlist.SourceSyncController
import alsania.CastPlayerContract

class CastStopListener(
    private val start: MainHandlerDispatcher,
    private val sessionTracker: SourceSyncController
) : JsBridge {

    var pendingItem: CastPlayerContract? = null

    init {
        // Registered here and removed only in release. Bound references to the same member on the
        // same instance compare equal, so off matches this registration.
        start.on(PlayerEvent.CastStopped::class, ::onCastStopped)
    }

    override fun release() {
        start.off(::onCastStopped)
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
    }
}
