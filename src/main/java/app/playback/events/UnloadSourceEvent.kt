package app.playback.events

/**
 * Sent on a source's own event emitter when the source asks to be removed from its player; the
 * source registry detaches it on this event.
 */
class UnloadSourceEvent : SourceEvent()
