package app.cast

import app.base.ParserBase
import app.playback.PlayerStore

/**
 * player must be a DefaultCastPlayer or both casts throw. The listener subscribed here is removed
 * in start().
 */
class CastEventBinder(
    playerStore: PlayerStore,
    private val player: CastPlayerInterface,
) : JsBridge {
    private val listener: (ParserBase) -> Unit = {}

    init {
        (player as DefaultCastPlayer).subscribe(ParserBase::class, listener)
    }

    override fun start() {
        (player as DefaultCastPlayer).unsubscribe(listener)
    }
}
