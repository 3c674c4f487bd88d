package app.playback.events

/**
 * The video size changed to width x height with the given pixel aspect ratio.
 */
data class VideoSizeChanged(
    @JvmField val aspectRatio: Float,
    @JvmField val width: Int,
    @JvmField val height: Int,
) : PlayerEvent()
