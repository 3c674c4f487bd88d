package player.buffer

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The launch body of BufferSettingsController.observeSetting: collects one store state and hands
 * each value to the collector body it is paired with (EnabledCollector, MaxBufferCollector, ...).
 */
class LinearAdSurrogate(
    @JvmField val value: Flow<Any?>,
    @JvmField val controller: BufferSettingsController,
    @JvmField val block: Function2<Any?, Any?, Any?>,
    continuation: Continuation<Any?>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    @Suppress("UNCHECKED_CAST")
    private val body: suspend CoroutineScope.() -> Unit = {
        value.collect { (block as suspend (Any?) -> Any?).invoke(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (body as (CoroutineScope, Continuation<Unit>) -> Any?).invoke(scope, completion)
}
