/*
 * Publishes a TimeChangedEvent when a stable player's time shift has moved far enough from the
 * last published value.
 */
package app.ads.flow

import app.playback2.PlaybackState
import app.playback2.StablePlaybackState
import app.playback.events.TimeChangedEvent
import app.playback.PlayerStore
import kotlin.math.abs

class TimeShiftChangeHandler(
    private val stateHolder: PlayerStore,
    private val tracker: SyncController
) {
    fun handle(timeShift: Double, playbackState: PlaybackState) {
        if (playbackState != StablePlaybackState) return
        if (stateHolder.snapshot.flagState.state.value) return

        // The comparison is against the last dispatched offset. Example with offset 10 and minStep
        // 0.5: 10.3 is ignored, while 10.6 dispatches and becomes the new offset.
        if (abs(timeShift - tracker.offset) >= tracker.minStep) {
            tracker.offset = timeShift
            tracker.dispatcher.dispatchEvent(TimeChangedEvent(timeShift))
        }
    }
}
