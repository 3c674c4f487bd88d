package app.playback.events

/**
 * Playback paused at the given time (written as the "Paused" event with element "time").
 */
data class SetSpeedAction(@JvmField val timeShift: Double) : PlayerEvent()
