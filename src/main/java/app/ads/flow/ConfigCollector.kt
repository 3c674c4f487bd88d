/*
 * Polls the owning ClockSync every 25 ms with a flag saying whether the cast clock applies,
 * recomputed whenever connection, playback or phase state changes. Four flows are combined into
 * that flag, and collectLatest cancels and restarts the polling loop on each new value, so reports
 * always carry the latest flag. invoke suspends until the scope is cancelled.
 */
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
import app.caststate.isCastActive
import connection.ConnectionState

class ConfigCollector(private val owner: ClockSync) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val stateFlow = owner.reporter.getSnapshot().phaseState.state
        val reporter = owner.reporter
        // The cast clock is read only while casting and none of seeking, time-shifting or stalled
        // holds; otherwise the local player's clock.
        combine(
            reporter.getReducer().remoteConnectionState.state.map { isCastActive(it as ConnectionState) },
            reporter.getSnapshot().playback.state.map { (it as? SeekingPlaybackState)?.trigger == PlaybackTrigger.Seek },
            reporter.getSnapshot().playback.state.map { (it as? SeekingPlaybackState)?.trigger == PlaybackTrigger.TimeShift },
            stateFlow.map { it == PlayState.Stalled },
        ) { casting, seeking, timeShifting, stalled ->
            casting && !seeking && !timeShifting && !stalled
        }.collectLatest { active ->
            while (scope.isActive) {
                // Nothing is reported until each of the four flows has emitted once, since combine
                // waits for a first value from each.
                owner.reportTime(active)
                delay(25)
            }
        }
    }
}
