package app.playback.events

/**
 * A time shift from position to target was requested.
 */
data class TimeShiftEvent(val position: Double, val target: Double) : PlayerEvent()
