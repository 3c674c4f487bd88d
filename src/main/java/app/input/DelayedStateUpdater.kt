package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.yield

/**
 * Yields, waits five seconds, waits on the counter's flow while any page handle is held,
 * then advances the counter with the current state value.
 */
class DelayedStateUpdater(
    val counter: CyclicCounter,
    val state: MutableState<*>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        yield()
        delay(5000L)
        // When history is zero, advance runs at once without waiting on the flow.
        if (counter.history.intValue > 0) {
            val flow = snapshotFlow(SizeProvider(counter, 1) as () -> Any?)
            @Suppress("UNCHECKED_CAST")
            val action = IsZeroSuspend(2, null) as suspend (Any?) -> Boolean
            flow.first(action)
        }
        // The state is read at advance time, so the latest value is used.
        counter.advance((state.value as Number).toInt())
    }
}
