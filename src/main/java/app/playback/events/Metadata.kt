/*
 * Player event wrapping typed metadata alongside a string naming its type.
 */
package app.playback.events

data class Metadata(val metadata: app.typed.Metadata, val type : String) : PlayerEvent()
