package app.player4

import ads.model.Ad
import bridge.JsBridge
import app.playback.events.PlayerEvent

class AdEventBinder(
    private val player: E6.q,
) : JsBridge {

    /**
     * The ad currently playing, or null when none is playing; cleared on error or finish so a
     * dismiss request cannot reach an ad that has ended.
     */
    var currentAd: Ad? = null

    init {
        player.f(PlayerEvent.AdStarted::class, this::onAdStarted)
        player.f(PlayerEvent.AdError::class, this::onAdError)
        player.f(PlayerEvent.AdFinished::class, this::onAdFinished)
    }

    /**
     * Passes the same method references that init registered with the player.
     */
    override fun dispose() {
        player.W(this::onAdStarted)
        player.W(this::onAdError)
        player.W(this::onAdFinished)
    }

    private fun onAdStarted(event: PlayerEvent.AdStarted) {
        currentAd = event.ad
    }

    private fun onAdError(event: PlayerEvent.AdError) {
        currentAd = null
    }

    private fun onAdFinished(event: PlayerEvent.AdFinished) {
        currentAd = null
    }

}
