package app.playback.events

/**
 * The player event "CastAvailable"; it carries no data and is written as an empty object.
 */
class CastAvailableEvent : PlayerEvent()
