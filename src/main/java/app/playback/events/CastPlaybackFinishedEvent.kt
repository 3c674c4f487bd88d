package app.playback.events

/**
 * The player event "CastPlaybackFinished"; it carries no data and is written as an empty object.
 */
class CastPlaybackFinishedEvent : PlayerEvent()
