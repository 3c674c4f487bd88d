package app.playback

/** An audio or subtitle track as the player screen lists it; [raw] is the player's own track. */
data class MediaEntry(
    val id: String,
    val language: String?,
    val label: String?,
    val selected: Boolean,
    val kind: AudioKind,
    val raw: Any,
)
