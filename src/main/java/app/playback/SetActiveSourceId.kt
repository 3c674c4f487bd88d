/*
 * Player event that carries one source id to make active.
 */
package app.playback

data class SetActiveSourceId(val sourceId: String) : PlayerEventBase()
