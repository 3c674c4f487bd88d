package app.playback.events

/**
 * The player event "PictureInPictureExit"; it carries no data and is written as an empty object.
 */
class PictureInPictureExit : PlayerEvent()
