/*
 * Keeps track of which ad is playing by listening to the player's ad start, error and finish
 * events. The subscriptions made at construction stay in place until dispose removes them.
 */
package app.player4

import ads.model.Ad
import bridge.JsBridge
import app.playback.events.AdError
import app.playback.events.AdFinishedEvent
import app.playback.events.AdStarted
import app.playback.events.EventSource

class AdEventBinder(
    private val player: EventSource,
) : JsBridge {

    /**
     * Set when an ad starts and cleared when an ad errors or finishes, so it is null whenever no
     * ad start has been seen since the last error or finish.
     */
    var currentAd: Ad? = null

    init {
        player.subscribe(AdStarted::class, this::onAdStarted)
        player.subscribe(AdError::class, this::onAdError)
        player.subscribe(AdFinishedEvent::class, this::onAdFinished)
    }

    override fun dispose() {
        player.unsubscribeAll(this::onAdStarted)
        player.unsubscribeAll(this::onAdError)
        player.unsubscribeAll(this::onAdFinished)
    }

    private fun onAdStarted(event: AdStarted) {
        currentAd = event.ad
    }

    private fun onAdError(event: AdError) {
        currentAd = null
    }

    private fun onAdFinished(event: AdFinishedEvent) {
        currentAd = null
    }

}
