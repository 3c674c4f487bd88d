// Stand-in for the Piano Analytics SDK's event (not served by Maven Central): a name and its properties.
package analytics.piano.events

data class TrackEvent(val name: String, val data: Set<Descriptor>)
