package app.queue

/**
 * What CastQueueCallback runs after each change of its source-to-cast-id mapping (CurrentItemTracker
 * sets it to its onMappingChanged).
 */
typealias PendingQueueUpdate = () -> Unit
