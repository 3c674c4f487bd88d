package app.playback.events

/**
 * The player event "Muted"; it carries no data and is written as an empty object.
 */
class MutedEvent : PlayerEvent()
