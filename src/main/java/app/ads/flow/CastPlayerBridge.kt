/*
 * Acts as a TimeSource whose current time and offset are always 0.0; construction registers
 * onPlayerState on the cast player for ParserBase notifications, and dispose removes that
 * listener.
 */
package app.ads.flow

import app.base.ParserBase
import app.cast.CastPlayer
import app.cast.CastPlayerInterface
import app.util.HashUtil

class CastPlayerBridge(private val bus: CastPlayerInterface) : TimeSource {

    init {
        (bus as CastPlayer).observe(ParserBase::class, ::onPlayerState)
    }

    private fun onPlayerState(notification: ParserBase): Unit = throw HashUtil.failure(notification)

    override fun getCurrentTime(): Double = 0.0

    override fun getTimeOffset(): Double = 0.0

    override fun dispose() {
        (bus as CastPlayer).removeListener(::onPlayerState)
    }
}
