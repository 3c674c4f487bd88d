/*
 * Player event that carries a single source id.
 */
package app.playback

data class RemoveSourceId(val sourceId: String) : PlayerEventBase()
