/*
 * Gives ActionHandler and EventSink one shared no-op base, in which every callback does nothing
 * unless a subclass overrides it. Only onInit, onPlaybackEnd, onPlaybackClose, onPlaybackStart,
 * onExtrasUpdated, onReset and onStateChanged stay open. Every other callback is final and always
 * empty.
 */
package playback

import app.callbacks.EventSink

internal abstract class PlaybackListenerAdapter : ActionHandler, EventSink {
    /**
     * Open, and reached through LambdaDispatcher flag 0. onReset (flag 3) is open too, while flags
     * 1 and 2 reach the final onRelease and onDestroy.
     */
    override fun onInit() {}

    final override fun onPlaybackDataChanged(playbackInfo: Any, data: Any?) {}

    /**
     * Every call from PlaybackInfoAction lands here or on onMediaChanged. Both are final, so those
     * calls stay no-ops on every subclass.
     */
    final override fun onPlaybackInfoUpdated(playbackInfo: Any, detail: String?) {}

    final override fun onDestroy() {}

    final override fun onUrlLoaded(url: String, flag: Boolean, type: Int) {}

    final override fun onTagChanged(tag: String?) {}

    final override fun onResume(playbackInfo: Any, currentPosition: Long, extras: Map<Any?, Any?>?) {}

    final override fun onRelease() {}

    final override fun onPlaybackSelected(playbackInfo: Any) {}

    override fun onPlaybackEnd(playbackInfo: Any, currentPosition: Long, extras: Map<Any?, Any?>?) {}

    final override fun onPlaybackError(playbackInfo: Any, reason: String?, extras: Map<Any?, Any?>?) {}

    override fun onPlaybackClose(currentPosition: Long, playbackInfo: Any?) {}

    override fun onPlaybackStart(playbackInfo: Any, currentPosition: Long, extras: Map<Any?, Any?>?) {}

    final override fun onPause(playbackInfo: Any, currentPosition: Long, extras: Map<Any?, Any?>?) {}

    /**
     * Open, so ExtrasAction with method 0 reaches subclass code. Any other method goes to the
     * final onOptionsChanged and does nothing.
     */
    override fun onExtrasUpdated(extras: Map<Any?, Any?>?) {}

    final override fun onSeek(target: Any?) {}

    final override fun onPlaybackRequested(playbackInfo: Any, extras: Any?) {}

    final override fun onMediaChanged(playbackInfo: Any, changes: String?) {}

    final override fun onItemClicked(item: Any) {}

    override fun onReset() {}

    final override fun onOptionsChanged(options: Map<Any?, Any?>?) {}

    final override fun onPlaybackPrepared(playbackInfo: Any) {}

    final override fun onStatusChanged(code: Int, message: String?) {}

    final override fun onBuffering(playbackInfo: Any, extras: Map<Any?, Any?>?) {}

    final override fun onDataReceived(data: Any?) {}

    override fun onStateChanged(state: Any?) {}
}
