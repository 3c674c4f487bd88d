package app.playback

/** Which list of the player's options a [MediaEntry] belongs to. */
enum class AudioKind {
    AUDIO,
    SUBTITLE,
}
