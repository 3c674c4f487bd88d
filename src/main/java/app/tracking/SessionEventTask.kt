package app.tracking

import app.callbacks.EventSink

/** The player's Ready for the trackers, recorded in the action history by the engine's listener (EngineEventListener). */
class SessionEventTask(
    @JvmField val kind: Int,
    @JvmField val session: Any,
    @JvmField val data: Map<*, *>,
) : Function1<EventSink, Unit> {
    /**
     * Kind 0, the player ready: the playback is requested with the player's data (position, version...),
     * which the trackers keep for the session's later events. The other kind (an ad break's start) is not
     * built: its event's fields are held by no file.
     */
    override fun invoke(listener: EventSink) {
        if (kind == 0) listener.onPlaybackRequested(session, data)
    }
}
