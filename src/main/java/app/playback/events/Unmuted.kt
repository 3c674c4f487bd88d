package app.playback.events

/**
 * The player event "Unmuted"; it carries no data and is written as an empty object.
 */
class Unmuted : PlayerEvent()
