package app.playback.events

/**
 * Playback started at the given time.
 */
data class PlayingEvent(@JvmField val time: Double) : PlayerEvent()
