package model

/**
 * One analytics event as the events.db table keeps it (app.analytics2.EventDatabaseHelper): the
 * event's JSON, the time it was stored, its row id (null until it has been inserted) and whether it
 * has been sent. The first commit builds it in this order from a new event (json, now, null, false)
 * and from a stored row (data, time, _id, isSent).
 */
data class StoredEvent(
    @JvmField val data: String,
    @JvmField val time: Long,
    @JvmField val id: Long?,
    @JvmField val isSent: Boolean,
)
