package app.cast

import app.base.ParserBase
import app.playback.PlayerStore
import bridge.JsBridge

/**
 * player must be a CastPlayer or both casts throw. The listener subscribed here is removed
 * in dispose().
 */
class CastEventBinder(
    playerStore: PlayerStore,
    private val player: CastPlayerInterface,
) : JsBridge {
    private val listener: (ParserBase) -> Unit = {}

    init {
        (player as CastPlayer).observe(ParserBase::class, listener)
    }

    override fun dispose() {
        (player as CastPlayer).removeListener(listener)
    }
}
