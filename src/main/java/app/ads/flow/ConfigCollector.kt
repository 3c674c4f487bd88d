package app.ads.flow

import app.playback2.PlayState
import app.playback2.PlaybackTrigger
import app.playback2.SeekingPlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import playstate.isPlaying

class ConfigCollector(private val owner: ClockSync) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val stateFlow = owner.reporter.getSnapshot().phaseState.state
        val reporter = owner.reporter
        // Time counts as active only while playing and none of seeking, time-shifting or stalled
        // holds.
        combine(
            stateFlow.map { isPlaying(it) },
            reporter.getSnapshot().playback.state.map { (it as? SeekingPlaybackState)?.trigger == PlaybackTrigger.Seek },
            reporter.getSnapshot().playback.state.map { (it as? SeekingPlaybackState)?.trigger == PlaybackTrigger.TimeShift },
            stateFlow.map { it == PlayState.Stalled },
        ) { playing, seeking, timeShifting, stalled ->
            playing && !seeking && !timeShifting && !stalled
        }.collectLatest { active ->
            while (scope.isActive) {
                owner.reportTime(active)
                // Reports every 25 ms until the scope is cancelled.
                delay(25)
            }
        }
    }
}
