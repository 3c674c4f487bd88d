// Stand-in for the Piano Analytics SDK's event property (not served by Maven Central): a named value,
// with an optional type prefix, as analytics.piano.PianoAnalyticsTracker and the SDK's adapters build it.
package analytics.piano.events

data class Descriptor(val name: String, val value: Any?, val type: EventType? = null)
