package analytics.piano

/** One Piano event before its properties are typed: the event name and its raw values. */
data class PianoEvent(val name: String, val properties: Map<String, Any?>)
