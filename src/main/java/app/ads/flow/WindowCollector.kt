package app.ads.flow

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Forwards each content-state value to tracker; run suspends until collection ends.
 */
class WindowCollector(val tracker: TimeShiftTracker, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val collectorAdapter2 = tracker.playerStore.sourceState.contentState.state
        // A state flow emits only changed values: each new live window records the time shift in
        // force when it came, the base that getMaxTimeShift corrects by.
        collectorAdapter2.collect { window ->
            if (window is LiveWindowInformation) tracker.lastTimeShift = tracker.timeShift
        }
    }
}
