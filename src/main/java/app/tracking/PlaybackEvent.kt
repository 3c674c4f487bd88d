package app.tracking

import app.callbacks.EventSink

/**
 * The bookmark that the player screen's view model records in the action history when it
 * releases the player: each playback listener gets onPlaybackClose with the item and the last
 * stored position. [kind] is the number the view model passes (6); the close is the only kind
 * a caller uses.
 */
class PlaybackEvent(
    @JvmField val playbackInfo: Any,
    @JvmField val currentPosition: Long,
    @JvmField val kind: Int,
) : Function1<EventSink, Unit> {
    override fun invoke(listener: EventSink) {
        listener.onPlaybackClose(currentPosition, playbackInfo)
    }
}
