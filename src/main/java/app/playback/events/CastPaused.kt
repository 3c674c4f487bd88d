package app.playback.events

/**
 * The player event "CastPaused"; it carries no data and is written as an empty object.
 */
class CastPaused : PlayerEvent()
