package app.tracking

import app.callbacks.EventSink

/** A playback step for the trackers, recorded in the action history by the engine's listener (EngineEventListener). */
class PlaybackEventTask(
    @JvmField val kind: Int,
    @JvmField val position: Long,
    @JvmField val session: Any,
    @JvmField val extras: Map<*, *>?,
) : Function1<EventSink, Unit> {
    /** Kind 0 playing again, 1 the first playing, 2 paused, any other playback finished; [position] in ms. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: EventSink) {
        val extras = extras as Map<Any?, Any?>?
        when (kind) {
            0 -> listener.onResume(session, position, extras)
            1 -> listener.onPlaybackStart(session, position, extras)
            2 -> listener.onPause(session, position, extras)
            else -> listener.onPlaybackEnd(session, position, extras)
        }
    }
}
