package app.ads.flow

import Qh.D_2

/**
 * Forwards each content-state value to tracker; run suspends until collection ends.
 */
private class WindowCollector(val tracker: TimeShiftTracker) {
    suspend fun run() {
        val collectorAdapter2 = tracker.playerStore.currentState().contentState.state
        val transformedSequence = CollectorAdapter2(collectorAdapter2, 0)
        val forward = D_2(transformedSequence, 0)
        forward.collect(FlowForwarder(0, tracker))
    }
}
