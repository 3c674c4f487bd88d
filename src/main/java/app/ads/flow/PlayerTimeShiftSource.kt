package app.ads.flow

import app.cast.CastPlayer
import app.cast.CastPlayerInterface
import dispatch.MainHandlerDispatcher
import event.PrivateCastEvent
import alsania.PlaybackController2
import alsania.PlayerEnvironment

class PlayerTimeShiftSource(
    val eventBus: CastPlayerInterface,
    dispatcher: MainHandlerDispatcher,
    environment: PlayerEnvironment
) : Timeline {
    /**
     * This must be set through registerListener before duration is read, or the lateinit access
     * throws.
     */
    lateinit var playbackService: PlaybackController2

    init {
        val eventType = PrivateCastEvent.PlayerState::class
        (eventBus as CastPlayer).observe(eventType, ::onPlayerState)
    }

    override fun registerListener(service: PlaybackController2) {
        playbackService = service
    }

    override fun unsubscribe() {
        (eventBus as CastPlayer).stopObserving(::onPlayerState)
    }

    private fun onPlayerState(event: PrivateCastEvent.PlayerState) {
    }

    override val duration: Double
        /**
         * Reports positive infinity for live and -1.0 otherwise. maxTimeShift and timeShift are
         * always 0.0, and startOffset is always null.
         */
        get () = if (playbackService.isLive) Double.POSITIVE_INFINITY else -1.0
    override val maxTimeShift: Double
        get() = 0.0
    override val timeShift: Double
        get() = 0.0
    override val startOffset: Double?
        get() = null
}
