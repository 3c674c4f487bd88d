package app.playback.events

/**
 * The player paused (the ad player's PlayerEventEmitter sends it on pause); it carries no data.
 */
class PauseEvent : PlayerEvent()
