package timing

import app.ads.flow.LiveWindowInformation
import app.ads.flow.MediaItem
import app.ads.flow.VodWindowInformation

/**
 * Places window-relative times on the absolute time line.
 */
object OffsetCalculator {
    /**
     * The start of the window in ms on the absolute time line, the base to which a position in the
     * window is added (as `TimeShiftTracker.computePlaybackTime` measures positions from it).
     */
    fun windowOffsetMs(window: MediaItem): Long = when (window) {
        is LiveWindowInformation -> window.windowStartTime
        // A VoD window does not move: its times count from the session start, so a VoD time is its
        // position in the window (its start is synthesized from the clock when the stream has none).
        is VodWindowInformation -> window.windowStartTime - window.sessionStartTime
    }
}
