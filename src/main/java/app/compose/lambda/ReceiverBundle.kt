/*
 * Immutable holder grouping a source flow, two receivers and an optional callback.
 */
package app.compose.lambda

import app.core.ProxyHolder
import app.flow.Flow
import app.support.MultiplexAdapter

class ReceiverBundle(
    val source: Flow?,
    val uiReceiver: ProxyHolder,
    val hintReceiver: MultiplexAdapter,
    val callback: Function0<Any?>?
)
