// Stand-in for the Piano Analytics SDK's property type prefixes (not served by Maven Central); only the
// date type is named by the app. The id is the prefix written before the property name ("d:name").
package analytics.piano.events

enum class EventType(val id: String) {
    DATE("d"),
    ;

    companion object {
        val all: List<EventType> = values().toList()
    }
}
