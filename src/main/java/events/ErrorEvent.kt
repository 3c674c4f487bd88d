package events

/**
 * Maps an event before it is written; a mapper may return the event unchanged.
 */
interface ErrorEvent {
    fun mapEvent(event: BatchEvent): BatchEvent?
}
