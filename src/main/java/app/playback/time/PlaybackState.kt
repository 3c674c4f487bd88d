package app.playback.time

/** The player's state as the player screen follows it. */
enum class PlaybackState { INITIAL, PLAYING, PAUSED, BUFFERING, STOPPED, ENDED }

typealias PlaybackStateEvent = PlaybackState
