package app.playback

/** A video quality as the player screen lists it; [raw] is the player's own quality. */
data class VideoEntry(
    val id: String,
    val label: String?,
    val bitrate: Int,
    val averageBitrate: Int,
    val frameRate: Float,
    val width: Int,
    val height: Int,
    val selected: Boolean,
    val isAd: Boolean,
    val raw: Any,
)
