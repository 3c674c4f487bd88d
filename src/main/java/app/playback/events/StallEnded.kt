package app.playback.events

/**
 * The player event "StallEnded" (sent when playback leaves a stall); it carries no data.
 */
class StallEnded : PlayerEvent()
