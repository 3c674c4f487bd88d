package app.playback2

/**
 * Who asked for a seek: the application (public) or the player itself (internal).
 */
enum class SeekOrigin {
    Public,
    Internal,
}
