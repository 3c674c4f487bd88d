/*
 * Run as a suspending function, it reads the playback flow from the context's current state and
 * passes flow.c a CallbackCollector wrapping the observer in an ObserverCallback.
 */
package ads.signal

import Nh.y_2

import Qh.t0_2

import flows.CallbackCollector
import flows.ObserverCallback

import state.SourceContext

class LoadCoroutine(
    private val context: SourceContext,
    private val observer: SourceObserver
) : suspend (y_2) -> Unit {

    // Forwards every playback state update to the observer
    override suspend fun invoke(scope: y_2) {
        val flow: t0_2 = context.state().playback.flow
        val callback = ObserverCallback(9, observer)
        flow.c(CallbackCollector(callback, 7))
    }
}
