package app.playback

import app.playback2.PlayState
import app.playback2.SuppressionReason

data class SetPlaybackSuppressed(
        val reason: SuppressionReason,
        override val companionActions: List<PlayerEventBase> = listOf(
                UpdatePlayback(PlayState.Paused))) : PlayerEventBase()
