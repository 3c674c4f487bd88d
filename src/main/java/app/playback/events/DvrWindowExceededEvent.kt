package app.playback.events

/**
 * The player event "DvrWindowExceeded"; it carries no data and is written as an empty object.
 */
class DvrWindowExceededEvent : PlayerEvent()
