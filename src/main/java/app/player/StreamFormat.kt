package app.player

/** The kind of stream a source URL serves, in the order sources are picked. */
enum class StreamFormat {
    Dash,
    Hls,
    Smooth,
    Progressive,
}
