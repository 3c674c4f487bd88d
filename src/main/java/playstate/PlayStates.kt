package playstate

import app.playback2.PlayState

/**
 * True while playback is requested or running, including while stalled.
 */
fun isPlaying(state: PlayState): Boolean =
    state == PlayState.Play || state == PlayState.Playing || state == PlayState.Stalled
