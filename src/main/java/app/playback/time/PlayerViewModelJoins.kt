package app.playback.time

import app.player3.BitmovinEngine

/** The engine's stop that the player screen's BACK (`app.utils.handleMediaKeyEvent`) runs before it closes the screen: the player pauses. */
internal fun BitmovinEngine.stop() {
    player?.pause()
}
