package app.playback.events

/**
 * The player event "PictureInPictureEnter"; it carries no data and is written as an empty object.
 */
class PictureInPictureEnterEvent : PlayerEvent()
