package app.playback.events

/**
 * The player event "Active"; it carries no data and is written as an empty object.
 */
class Active : PlayerEvent()
