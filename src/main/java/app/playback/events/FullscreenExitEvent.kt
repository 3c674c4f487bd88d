package app.playback.events

/**
 * The player event "FullscreenExit"; it carries no data and is written as an empty object.
 */
class FullscreenExitEvent : PlayerEvent()
