package app.playback.events

/**
 * The player event "Destroy"; it carries no data and is written as an empty object.
 */
class Destroy : PlayerEvent()
