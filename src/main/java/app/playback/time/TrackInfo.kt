package app.playback.time

/** An audio or subtitle track offered in the player's track panel; [trackRenderer] is the player's own track. */
data class TrackInfo(
    val key: String,
    val trackRenderer: Any?,
    val languageName: String,
    val isSelected: Boolean,
    val trackType: TrackType,
    val audioCodec: String?,
)

enum class TrackType { AUDIO, SUBTITLE }
