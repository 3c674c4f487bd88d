package app.common

import app.callbacks.EventSink

/** The player's error for the trackers, recorded in the action history by the engine's listener (EngineEventListener). */
class ErrorReportTask(
    @JvmField val session: Any,
    @JvmField val message: String,
    @JvmField val extras: Map<*, *>,
    @JvmField val kind: Int,
) : Function1<EventSink, Unit> {
    /** The trackers' playback error, with the error's message; [kind] is the one number its caller passes (15). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: EventSink) {
        listener.onPlaybackError(session, message, extras as Map<Any?, Any?>)
    }
}
