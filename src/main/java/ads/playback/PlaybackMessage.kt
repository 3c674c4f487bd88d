package ads.playback

/**
 * A player message that the playlist ad break controller reacts to.
 */
sealed interface PlaybackMessage
