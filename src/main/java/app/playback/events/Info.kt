/*
 * Player event carrying one informational message string.
 */
package app.playback.events

data class Info(val message: String) : PlayerEvent()
