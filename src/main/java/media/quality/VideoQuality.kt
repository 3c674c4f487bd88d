package media.quality

import media.model.Identifiable

/**
 * The quality of a video stream; written and read as "com.bitmovin.player.api.media.video.quality.VideoQuality"
 * by app.serialization2.VideoQualitySerializer.
 */
data class VideoQuality(
    val id: String,
    override val label: String?,
    val bitrate: Int,
    val averageBitrate: Int,
    val peakBitrate: Int,
    val codec: String?,
    val frameRate: Float,
    val width: Int,
    val height: Int,
) : Identifiable
