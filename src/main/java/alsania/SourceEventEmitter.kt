package alsania

import app.playback.events.Event
import app.playback.events.PlaybackEvent
import app.selection.EventDispatcher
import kotlin.reflect.KClass

/**
 * The event emitter calls of a source as the source registry makes them, on the dispatcher's own
 * subscribe, remove and dispatch.
 */
internal fun <E : Event> EventDispatcher.on(eventType: KClass<E>, function: (E) -> Unit) =
    subscribe(eventType, function)

internal fun <E : Event> EventDispatcher.off(function: (E) -> Unit) = unsubscribeAll(function)

internal fun EventDispatcher.emit(event: PlaybackEvent) = dispatchEvent(event)
