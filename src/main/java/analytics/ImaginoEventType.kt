package analytics

/**
 * The Imagino event types; label is the eventType sent.
 */
enum class ImaginoEventType(val label: String) {
    PAGEVIEW("PAGEVIEW"),
    LOGIN("LOGIN"),
    AUDIOVIDEO("AUDIOVIDEO"),
}
