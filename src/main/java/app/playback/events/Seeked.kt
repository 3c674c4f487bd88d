package app.playback.events

/**
 * The player event "Seeked"; it carries no data and is written as an empty object.
 */
class Seeked : PlayerEvent()
