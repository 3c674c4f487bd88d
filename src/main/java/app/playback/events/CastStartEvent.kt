package app.playback.events

/**
 * The player event "CastStart"; it carries no data and is written as an empty object.
 */
class CastStartEvent : PlayerEvent()
