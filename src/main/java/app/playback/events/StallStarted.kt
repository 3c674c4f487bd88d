package app.playback.events

/**
 * The player event "StallStarted"; it carries no data and is written as an empty object.
 */
class StallStarted : PlayerEvent()
