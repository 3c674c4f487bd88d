package alsania

import app.player.PlayerWrapper
import app.playback.PlayerStore

/**
 * Handles recovery from playback errors that the player doesn't recover from
 * automatically or reliably.
 */
internal class ExoPlayerErrorRecovery(
    val player: PlayerWrapper,
    val sourceResolver: SourceResolver,
    val store: PlayerStore,
    val retryPolicy: AutomaticRetryPolicy
)
