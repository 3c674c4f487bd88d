package events

/**
 * The tables of the event database (BitmovinDatabaseHelper in event mode): one table of events a
 * kind, each with session_id, event_timestamp and event_data columns.
 */
enum class EventTable(val tableName: String) {
    Events("events"),
    AdEvents("ad_events");

    companion object {
        @JvmStatic
        val tables: List<EventTable> get() = entries
    }
}
