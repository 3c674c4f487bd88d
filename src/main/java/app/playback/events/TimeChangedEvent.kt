package app.playback.events

/**
 * The playback position changed to the given time.
 */
data class TimeChangedEvent(@JvmField val time: Double) : PlayerEvent()
