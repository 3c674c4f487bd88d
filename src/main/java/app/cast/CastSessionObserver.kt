/*
 * Attaches two dispatch listeners to the cast player when created, one observing DecoderBase and
 * one observing ReaderBase, and detaches both in dispose. The controller passed in must be a
 * CastPlayer for either step to work.
 */
package app.cast

import app.base.DecoderBase
import app.base.ReaderBase
import app.dispatch.FunctionDispatch
import app.playback.PlayerStore
import bridge.JsBridge

class CastSessionObserver(
    store: PlayerStore,
    controller: CastPlayerInterface
) : JsBridge {
    private val controller = controller
    private val playerListenerA = FunctionDispatch(12)
    private val playerListenerB = FunctionDispatch(13)

    init {
        (controller as CastPlayer).observe(DecoderBase::class, playerListenerA)
        (controller as CastPlayer).observe(ReaderBase::class, playerListenerB)
    }

    override fun dispose() {
        (controller as CastPlayer).removeListener(playerListenerB)
        (controller as CastPlayer).removeListener(playerListenerA)
    }
}
