package app.tracking

import app.callbacks.EventSink

/** The player's stall for the trackers, recorded in the action history by the engine's listener (EngineEventListener). */
class SessionDataTask(
    @JvmField val session: Any,
    @JvmField val extras: Map<*, *>,
    @JvmField val kind: Int,
) : Function1<EventSink, Unit> {
    /** Kind 0, a stall: the trackers' buffering. The other kind (an ad break's end) is not built. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: EventSink) {
        if (kind == 0) listener.onBuffering(session, extras as Map<Any?, Any?>)
    }
}
