/*
 * Player event that carries a source id and an optional index.
 */
package app.playback

data class AddSourceId(
        val sourceId: String,
        val index: Int?
) : PlayerEventBase()
