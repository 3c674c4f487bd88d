package app.playback.events

/**
 * The player event "PictureInPictureEntered"; it carries no data and is written as an empty object.
 */
class PictureInPictureEntered : PlayerEvent()
