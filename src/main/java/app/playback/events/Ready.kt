package app.playback.events

/**
 * The player event "Ready"; it carries no data and is written as an empty object.
 */
class Ready : PlayerEvent()
