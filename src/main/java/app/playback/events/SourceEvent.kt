package app.playback.events

/**
 * Base of the events that a loaded source emits.
 */
abstract class SourceEvent : PlaybackEvent()
