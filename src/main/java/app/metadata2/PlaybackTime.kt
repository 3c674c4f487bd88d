package app.metadata2

import app.ads.flow.MediaItem
import app.player5.PlaybackController
import app.player5.PlayerLambda

/**
 * The player's current position in seconds, read on the player's thread (PlayerLambda kind 18,
 * `getCurrentPosition`, in ms).
 */
internal fun PlaybackController.getCurrentTime(): Double =
    (runBlocking(PlayerLambda(this, 18)) as Long) / 1000.0

/**
 * The window's offset in ms that non-HLS sources add to an absolute time: the window field that
 * `SeekHandler` adds for non-HLS sources as `duration`.
 */
internal val MediaItem.offsetMs: Long get() = duration
