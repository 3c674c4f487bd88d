package app.playback.events

/**
 * The player event "PlaybackFinished" (playback reached the end); it carries no data.
 */
class PlaybackFinishedEvent : PlayerEvent()
