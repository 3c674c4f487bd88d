package app.playback.events

/**
 * The player event "PictureInPictureExited"; it carries no data and is written as an empty object.
 */
class PictureInPictureExitedEvent : PlayerEvent()
