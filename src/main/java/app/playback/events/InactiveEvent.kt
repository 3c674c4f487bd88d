package app.playback.events

/**
 * The player event "Inactive"; it carries no data and is written as an empty object.
 */
class InactiveEvent : PlayerEvent()
