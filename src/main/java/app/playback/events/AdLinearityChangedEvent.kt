package app.playback.events

/**
 * The playing ad switched between linear and non-linear.
 */
data class AdLinearityChangedEvent(val isLinear: Boolean) : PlayerEvent()
