/*
 * Declares the callbacks a playback listener receives; ErrorReportTask delivers onPlaybackError
 * and trackItemClick delivers onItemClicked through it.
 */
package app.callbacks

/**
 * Receives the playback lifecycle callbacks that every playback listener handles.
 */
interface EventSink {
    fun onResume(playbackInfo: Any, currentPosition: Long, extras: Map<Any?, Any?>?)

    fun onPlaybackEnd(playbackInfo: Any, currentPosition: Long, extras: Map<Any?, Any?>?)

    fun onPlaybackError(playbackInfo: Any, reason: String?, extras: Map<Any?, Any?>?)

    /**
     * Unlike the other callbacks, the position comes first here and the playback info may be null.
     */
    fun onPlaybackClose(currentPosition: Long, playbackInfo: Any?)

    fun onPlaybackStart(playbackInfo: Any, currentPosition: Long, extras: Map<Any?, Any?>?)

    fun onPause(playbackInfo: Any, currentPosition: Long, extras: Map<Any?, Any?>?)

    /**
     * No position is passed with this callback.
     */
    fun onPlaybackRequested(playbackInfo: Any, extras: Any?)

    fun onItemClicked(item: Any)

    fun onBuffering(playbackInfo: Any, extras: Map<Any?, Any?>?)
}
