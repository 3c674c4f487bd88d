package app.playback.events

/**
 * Video frames were dropped: droppedFrames frames within elapsedTime seconds.
 */
data class DroppedVideoFramesEvent(val elapsedTime: Double, val droppedFrames: Int) : PlayerEvent()
