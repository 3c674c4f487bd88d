package app.di

import app.callbacks.EventSink
import app.model2.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import playback.ActionHandler

/**
 * The app's event history: page views and dispatched actions, replayed to whoever collects
 * [events] (the analytics trackers). The trackers that [register] here also get each callback
 * given to [record] (login failed or succeeded, ...), called on every one of them, and each other
 * event recorded (a page displayed) through their onStateChanged.
 */
class ActionHistory {
    private val history = MutableSharedFlow<Any>(replay = 64, extraBufferCapacity = 64)
    val events: SharedFlow<Any> = history

    private val modules = LinkedHashMap<Class<*>, EventSink>()
    private val scope = CoroutineScope(Dispatchers.IO)

    /** One module per concrete class; a second of the same class throws. */
    fun register(module: EventSink) {
        synchronized(modules) {
            check(!modules.containsKey(module.javaClass)) {
                "An analytics module of class ${module.javaClass.name} has already been registered"
            }
            modules[module.javaClass] = module
        }
    }

    /** A page was shown: kept in the history and handed to the modules' onStateChanged. */
    fun trackPage(page: Page?) {
        if (page != null) record(page)
    }

    /**
     * Any other event: a page with its tab, a deep-link failure, a page view. A callback on the
     * modules is run on the IO scope, off the caller's thread, for each module in registration order.
     */
    fun record(event: Any) {
        if (event is Function1<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val action = event as (EventSink) -> Any?
            val targets = synchronized(modules) { modules.values.toList() }
            scope.launch {
                for (module in targets) action(module)
            }
        } else {
            history.tryEmit(event)
            record { module: EventSink -> (module as? ActionHandler)?.onStateChanged(event) }
        }
    }
}
