package app.playback.events

/**
 * Base of the events that the player itself emits.
 */
abstract class PlayerEvent : PlaybackEvent()
