package app.ads.flow

import app.playback.events.DurationChange
import app.selection.EventDispatcher
import bridge.JsBridge

/**
 * Reports changes of the source's duration: each window of the source state (DurationUpdater,
 * through CollectorAdapter case 0) is compared with the last one, and a change of a known duration
 * to a non-live window is sent as a [DurationChange] on the source's event dispatcher [events].
 */
class DurationProcessor(val events: EventDispatcher) : JsBridge {
    /** The last window seen; a duration of -1.0 means none is known yet. */
    var lastWindow = WindowInfo(-1.0, isLive = false)

    fun updateLastKnownDuration(window: MediaItem?) {
        val duration = if (window == null) -1.0 else window.duration / 1000.0
        val windowInfo = WindowInfo(duration, isLive = window is LiveWindowInformation)
        if (lastWindow == windowInfo) return
        val previous = lastWindow
        lastWindow = windowInfo
        if (previous.duration != -1.0 && !windowInfo.isLive) {
            events.dispatchEvent(DurationChange(if (previous.isLive) Double.POSITIVE_INFINITY else previous.duration, duration))
        }
    }

    /** Holds no resources of its own: the collection that feeds it ends with the source's scope. */
    override fun dispose() {}
}
