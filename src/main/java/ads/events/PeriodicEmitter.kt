/*
 * Emits the value from source at once, then waits delay milliseconds and repeats for as long as
 * the collecting coroutine stays active.
 */
package ads.events

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

suspend fun <T> FlowCollector<T>.periodicEmitter(source : () -> T, delay : Long) {
    while (coroutineContext.isActive) {
        emit(source.invoke())
        delay(delay)
    }
}
