package app.tracking

import app.callbacks.EventSink

/** The player's source error for the trackers, recorded in the action history by the engine's listener (EngineEventListener). */
class ReportTask(
    @JvmField val session: Any,
    @JvmField val message: String,
) : Function1<EventSink, Unit> {
    /** A source error reaches the trackers as a playback error with its message and no extras. */
    override fun invoke(listener: EventSink) {
        listener.onPlaybackError(session, message, null)
    }
}
