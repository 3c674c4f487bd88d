/*
 * Forwards playbackInfo and detail to an EventSink that is also an ActionHandler. Method 0 calls
 * onMediaChanged and any other value calls onPlaybackInfoUpdated. Other sinks are ignored.
 */
package playback

import app.callbacks.EventSink

class PlaybackInfoAction(
    @JvmField val playbackInfo: Any,
    @JvmField val detail: String?,
    @JvmField val method: Int,
) : Function1<EventSink, Unit> {
    override fun invoke(listener: EventSink) {
        val actionHandler = listener as? ActionHandler
        when (method) {
            0 -> actionHandler?.onMediaChanged(playbackInfo, detail)
            else -> actionHandler?.onPlaybackInfoUpdated(playbackInfo, detail)
        }
    }
}
