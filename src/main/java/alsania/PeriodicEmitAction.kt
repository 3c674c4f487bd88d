/*
 * Emits a Unit tick into the collector immediately and then once every second, without end, until
 * the collecting coroutine is cancelled.
 */
package alsania

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.seconds

internal class PeriodicEmitAction {
    suspend fun run(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
        while(true) {
            delay(1.seconds)
            collector.emit(Unit)
        }
    }
}

/**
 * Emits once immediately and then once every second
 */
internal val periodicTicks: Flow<Unit> = flow { PeriodicEmitAction().run(this) }
