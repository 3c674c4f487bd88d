package app.playback.events

/**
 * The player event "CastStopped"; it carries no data and is written as an empty object.
 */
class CastStoppedEvent : PlayerEvent()
