package app.playback.events

/**
 * Playback was asked to start (the ad player's PlayerEventEmitter sends it on play, before playing
 * begins); it carries no data.
 */
class PlayRequestEvent : PlayerEvent()
