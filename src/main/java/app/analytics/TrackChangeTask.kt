package app.analytics

import app.callbacks.EventSink
import playback.ActionHandler

/** An audio or subtitle change for the trackers, recorded in the action history by the engine's listener (EngineEventListener). */
class TrackChangeTask(
    @JvmField val session: Any,
    @JvmField val language: String?,
    @JvmField val kind: Int,
) : Function1<EventSink, Unit> {
    /**
     * Kind 0, the audio: the new track's language. Any other kind, the subtitles: their language, or
     * null when turned off. Listeners that are not ActionHandlers are skipped, as in ExtrasAction.
     */
    override fun invoke(listener: EventSink) {
        val actionHandler = listener as? ActionHandler
        when (kind) {
            0 -> actionHandler?.onMediaChanged(session, language)
            else -> actionHandler?.onPlaybackInfoUpdated(session, language)
        }
    }
}
