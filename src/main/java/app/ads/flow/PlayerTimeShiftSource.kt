/*
 * A Timeline that always reports zero time shift and maximum time shift. At construction it
 * subscribes to ParserBase events on the event bus, which must be a CastPlayer or the cast throws.
 */
package app.ads.flow

import app.cast.CastPlayer
import app.cast.CastPlayerInterface
import dispatch.MainHandlerDispatcher
import app.base.ParserBase
import alsania.PlaybackController2
import alsania.PlayerEnvironment

class PlayerTimeShiftSource(
    val eventBus: CastPlayerInterface,
    dispatcher: MainHandlerDispatcher,
    environment: PlayerEnvironment
) : Timeline {
    lateinit var playbackService: PlaybackController2

    init {
        val eventType = ParserBase::class
        (eventBus as CastPlayer).observe(eventType, ::onPlayerState)
    }

    override fun registerListener(service: PlaybackController2) {
        playbackService = service
    }

    override fun dispose() {
        (eventBus as CastPlayer).removeListener(::onPlayerState)
    }

    private fun onPlayerState(event: ParserBase) {
    }

    /**
     * registerListener must run first because playbackService is lateinit. A live controller
     * yields positive infinity, and anything else yields -1.0.
     */
    override fun getDuration(): Double =
        if (playbackService.isLive) Double.POSITIVE_INFINITY else -1.0
    override fun getMaxTimeShift(): Double = 0.0
    override fun getTimeShift(): Double = 0.0
    override fun getStartOffset(): Double? = null
}
