/*
 * Implements EventSink by writing one Logger2 line per callback. Each line is tagged with the
 * class's simple name and gives the callback's name and its arguments. The listener keeps no state
 * besides that tag, so callbacks may arrive in any order.
 */
package playback

import app.callbacks.EventSink
import logging.Logger2

class LoggingPlaybackListener : EventSink {

    /**
     * Resolved from the runtime class, which gives LoggingPlaybackListener for this final class.
     */
    @JvmField
    val logTag = this::class.java.simpleName

    override fun onResume(
        playbackInfo: Any,
        currentPosition: Long,
        extras: Map<Any?, Any?>?
    ) {
        Logger2.log(
            logTag, "onResume(playbackInfo: $playbackInfo, " +
                "currentPosition: $currentPosition, " +
                "extras: $extras)"
        )
    }

    override fun onPlaybackEnd(
        playbackInfo: Any,
        currentPosition: Long,
        extras: Map<Any?, Any?>?
    ) {
        Logger2.log(
            logTag, "onPlaybackEnd(playbackInfo: $playbackInfo, " +
                "currentPosition: $currentPosition, " +
                "extras: $extras)"
        )
    }

    override fun onPlaybackError(
        playbackInfo: Any,
        reason: String?,
        extras: Map<Any?, Any?>?
    ) {
        Logger2.log(
            logTag, "onPlaybackError(playbackInfo: $playbackInfo, " +
                "reason: $reason, " +
                "extras: $extras)"
        )
    }

    /**
     * There is no extras parameter, so the message always prints extras as null. It also lists
     * playbackInfo before currentPosition, although the parameters come in the reverse order.
     */
    override fun onPlaybackClose(currentPosition: Long, playbackInfo: Any?) {
        Logger2.log(
            logTag, "onPlaybackClose(playbackInfo: $playbackInfo, " +
                "currentPosition: $currentPosition, " +
                "extras: ${null})"
        )
    }

    /**
     * currentPosition is accepted but left out of the message.
     */
    override fun onPlaybackStart(
        playbackInfo: Any,
        currentPosition: Long,
        extras: Map<Any?, Any?>?
    ) {
        Logger2.log(
            logTag, "onPlaybackStart(playbackInfo: $playbackInfo, " +
                "extras: $extras)"
        )
    }

    override fun onPause(
        playbackInfo: Any,
        currentPosition: Long,
        extras: Map<Any?, Any?>?
    ) {
        Logger2.log(
            logTag, "onPause(playbackInfo: $playbackInfo, " +
                "currentPosition: $currentPosition, " +
                "extras: $extras)"
        )
    }

    /**
     * Here extras is typed Any? rather than a map, and it is printed through its toString.
     */
    override fun onPlaybackRequested(playbackInfo: Any, extras: Any?) {
        Logger2.log(
            logTag, "onPlaybackRequested(playbackInfo: $playbackInfo, " +
                "extras: $extras)"
        )
    }

    /**
     * Always prints extras: null after the item, since this callback receives no extras.
     */
    override fun onItemClicked(item: Any) {
        Logger2.log(
            logTag, "onItemClicked(item: $item, " +
                "extras: ${null})"
        )
    }

    /**
     * The percent is the fixed text 0, since no value for it is passed in.
     */
    override fun onBuffering(
        playbackInfo: Any,
        extras: Map<Any?, Any?>?
    ) {
        Logger2.log(
            logTag, "onBuffering(playbackInfo: $playbackInfo, " +
                "percent: 0, " +
                "extras: $extras)"
        )
    }
}
