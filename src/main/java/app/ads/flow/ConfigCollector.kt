package app.ads.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive

class ConfigCollector(private val owner: ClockSync) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val stateFlow = owner.reporter.currentState().playing.value
        val reporter = owner.reporter
        // Time counts as active only while playing and none of seeking, time-shifting or stalled
        // holds.
        combine(
            CollectorAdapter2(stateFlow, 1),
            reporter.getSnapshot().seeking.value,
            reporter.getSnapshot().timeShifting.value,
            reporter.getSnapshot().stalled.value,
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
