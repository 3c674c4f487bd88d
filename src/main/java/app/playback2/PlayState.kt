package app.playback2

/**
 * Play state of the player. UpdatePlayback moves between these, and the store accepts only the
 * transitions it lists.
 */
enum class PlayState {
    Initial,
    Play,
    Playing,
    Paused,
    Stalled,
    Finished,
}
