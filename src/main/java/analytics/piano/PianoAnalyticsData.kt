/*
 * Holds a name and a string-to-string map of items.
 */
package analytics.piano

data class PianoAnalyticsData(val pianoName: String, val pianoItems: Map<String, String>)
