package app.playback.events

/**
 * Play was requested at the given time.
 */
data class PlayEvent(@JvmField val time: Double) : PlayerEvent()
