// Stand-in for the Piano Analytics SDK's privacy modes (not served by Maven Central): which events and
// which properties ("*" for all) an event may carry in each mode. The app widens ESSENTIAL at startup.
package app.analytics2

class PrivacyMode(
    val name: String,
    val allowedEventNames: MutableSet<String>,
    val allowedProperties: MutableMap<String, MutableSet<String>>,
    val forbiddenProperties: MutableMap<String, MutableSet<String>>,
) {
    /** The properties of [event] that this mode lets through, or null when the event itself is not allowed. */
    fun filter(event: String, properties: Set<analytics.piano.events.Descriptor>): Set<analytics.piano.events.Descriptor>? {
        if ("*" !in allowedEventNames && event !in allowedEventNames) return null
        val allowed = (allowedProperties["*"].orEmpty() + allowedProperties[event].orEmpty())
        val forbidden = (forbiddenProperties["*"].orEmpty() + forbiddenProperties[event].orEmpty())
        return properties.filterTo(LinkedHashSet()) { p ->
            ("*" in allowed || p.name.lowercase() in allowed) && p.name.lowercase() !in forbidden
        }
    }

    companion object {
        private fun all() = mutableMapOf("*" to mutableSetOf("*"))
        private fun none() = mutableMapOf("*" to mutableSetOf<String>())

        /** Everything is sent. */
        @JvmField val OPTIN = PrivacyMode("optin", mutableSetOf("*"), all(), none())

        /** Only what the app allows (nothing until it does). */
        @JvmField val ESSENTIAL = PrivacyMode("essential", mutableSetOf(), none(), none())

        /** Nothing is sent. */
        @JvmField val OPTOUT = PrivacyMode("optout", mutableSetOf(), none(), none())
    }
}
