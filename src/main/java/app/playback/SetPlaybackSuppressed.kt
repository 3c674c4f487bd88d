/*
 * Player event that carries a suppression reason. Its getEffects returns the companion actions,
 * which by default are a single paused playback update.
 */
package app.playback

import app.playback2.PlayState
import app.playback2.SuppressionReason

data class SetPlaybackSuppressed(
        val reason: SuppressionReason,
        val companionActions: List<PlayerEventBase> = listOf(
                UpdatePlayback(PlayState.Paused))) : PlayerEventBase() {
    override fun getEffects(): List<PlayerEventBase> = companionActions
}
