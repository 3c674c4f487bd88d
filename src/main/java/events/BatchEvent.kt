package events

/**
 * An event that goes into a batch.
 */
interface BatchEvent
