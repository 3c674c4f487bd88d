package app.playback.events

/**
 * The duration of the source changed from one value to another, in seconds; a live window that
 * was left counts as an infinite old duration.
 */
data class DurationChange(val from: Double, val to: Double) : SourceEvent()
