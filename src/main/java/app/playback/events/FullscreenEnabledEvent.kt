package app.playback.events

/**
 * The player event "FullscreenEnabled"; it carries no data and is written as an empty object.
 */
class FullscreenEnabledEvent : PlayerEvent()
