package player.media

/**
 * A thumbnail source the player resolves itself: a WebVTT file or an HLS image media playlist.
 */
sealed class InternalMedia
