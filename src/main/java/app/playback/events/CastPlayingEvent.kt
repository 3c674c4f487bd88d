package app.playback.events

/**
 * The player event "CastPlaying"; it carries no data and is written as an empty object.
 */
class CastPlayingEvent : PlayerEvent()
