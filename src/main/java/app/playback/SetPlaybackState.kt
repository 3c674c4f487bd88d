package app.playback

import app.playback2.SeekPlaybackState

/**
 * Marks the playhead as stable or as seeking.
 */
data class SetPlaybackState(val playbackState: SeekPlaybackState) : PlayerEventBase()
