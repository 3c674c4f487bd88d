package app.playback

import app.playback2.PlaybackState

/**
 * Marks the playhead as stable or as seeking.
 */
data class SetPlaybackState(val playbackState: PlaybackState) : PlayerEventBase()
