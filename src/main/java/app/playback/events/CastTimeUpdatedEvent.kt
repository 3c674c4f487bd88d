package app.playback.events

/**
 * The player event "CastTimeUpdated"; it carries no data and is written as an empty object.
 */
class CastTimeUpdatedEvent : PlayerEvent()
