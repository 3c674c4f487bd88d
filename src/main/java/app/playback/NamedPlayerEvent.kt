/*
 * Base for player events that must each carry their source's id.
 */
package app.playback

abstract class NamedPlayerEvent : PlayerEvent() {
    abstract val sourceId: String
}
