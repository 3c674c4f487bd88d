package app.playback.events

/**
 * Picture-in-picture became available or unavailable.
 */
data class PictureInPictureAvailabilityChangedEvent(val isPictureInPictureAvailable: Boolean) : PlayerEvent()
