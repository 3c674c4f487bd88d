package app.playback.events

import kotlin.reflect.KClass

/**
 * Where player and source events can be subscribed to, per event class.
 */
interface EventSource {
    fun <E : Event> subscribe(eventType: KClass<E>, function: (E) -> Unit)

    fun <E : Event> unsubscribe(eventType: KClass<E>, function: (E) -> Unit)

    fun <E : Event> unsubscribeAll(function: (E) -> Unit)
}
