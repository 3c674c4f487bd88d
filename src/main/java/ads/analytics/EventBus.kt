/*
 * Holds one ObservableSupport per EventType and creates it the first time that type is requested.
 */
package ads.analytics

import ads.events.EventType

class EventBus(
    val delegate: HashMap<EventType, ObservableSupport<*>> = HashMap()
) {
    @Suppress("UNCHECKED_CAST")
    fun <TEventListener> get(type: EventType): ObservableSupport<TEventListener> {
        // The cast is unchecked, so every caller must use the same listener type for a given
        // EventType.
        return delegate.getOrPut(type) { ObservableSupport<TEventListener>() } as ObservableSupport<TEventListener>
    }
}
