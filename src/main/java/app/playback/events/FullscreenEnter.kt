package app.playback.events

/**
 * The player event "FullscreenEnter"; it carries no data and is written as an empty object.
 */
class FullscreenEnter : PlayerEvent()
