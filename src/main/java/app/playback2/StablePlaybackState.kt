package app.playback2

/**
 * Whether the playhead rests or a seek is under way; the root state starts stable.
 */
sealed class PlaybackState

object StablePlaybackState : PlaybackState()
