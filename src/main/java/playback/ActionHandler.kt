/*
 * Declares seventeen abstract callbacks with no default bodies, so each implementer must define
 * every one of them, even the ones it ignores.
 */
package playback

/**
 * The further player callbacks that a playback listener may handle besides those of
 * [app.callbacks.EventSink].
 */
interface ActionHandler {
    fun onInit()

    /**
     * The playback info comes in as Any, so implementers cast it themselves.
     */
    fun onPlaybackDataChanged(playbackInfo: Any, data: Any?)

    fun onPlaybackInfoUpdated(playbackInfo: Any, detail: String?)

    fun onDestroy()

    fun onUrlLoaded(url: String, flag: Boolean, type: Int)

    fun onTagChanged(tag: String?)

    fun onRelease()

    fun onPlaybackSelected(playbackInfo: Any)

    fun onExtrasUpdated(extras: Map<Any?, Any?>?)

    fun onSeek(target: Any?)

    fun onMediaChanged(playbackInfo: Any, changes: String?)

    fun onReset()

    fun onOptionsChanged(options: Map<Any?, Any?>?)

    fun onPlaybackPrepared(playbackInfo: Any)

    fun onStatusChanged(code: Int, message: String?)

    fun onDataReceived(data: Any?)

    fun onStateChanged(state: Any?)
}
