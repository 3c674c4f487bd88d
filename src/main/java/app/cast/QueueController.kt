package app.cast

/**
 * The cast queue's item-id bookkeeping as the cast files use it (CastQueueCallback implements it,
 * CastQueueManager holds it): follow the receiver's media queue and map the playlist's sources to
 * the queue's item ids.
 */
interface QueueController {
    fun registerCallback()

    fun unregisterCallback()

    fun syncItemIds()
}
