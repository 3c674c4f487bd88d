package app.media.aggregator

import androidx.media3.exoplayer.Renderer
import app.player5.PlaybackController
import app.player5.PlayerLambda

/**
 * The player's renderers, index 0 to count - 1: PlayerLambda kind 8 (the controller's renderers
 * getter, merged into the lambda class) run on the player's thread.
 */
val PlaybackController.renderers: Array<Renderer>
    @Suppress("UNCHECKED_CAST")
    get() = runBlocking(PlayerLambda(this, 8)) as Array<Renderer>
