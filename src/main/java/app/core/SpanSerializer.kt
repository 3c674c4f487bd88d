package app.core

import ads.model.AdClient
import ads.model2.AdBreakProvider
import ads.model2.PlaylistItem
import app.error.ErrorCodeNative
import app.error.ErrorData
import app.playback.events.AdBreakFinished
import app.playback.events.AdBreakStarted
import app.playback.events.AdDiscardedEvent
import app.playback.events.AdError
import app.playback.events.AdFinishedEvent
import app.playback.events.AdStarted
import app.warnings.WarningCode
import dispatch.MainHandlerDispatcher

/**
 * The own ad player's reporter (the ad role of this merged name): it sends the player's ad break and
 * ad events (break started/finished, ad started/finished, errors, warnings) on [dispatcher].
 * `app.ads.AdBreakController`, `ads.SequentialAdBreakController` and `app.ads.AdBreakController2` call it.
 */
class SpanSerializer(@JvmField val dispatcher: MainHandlerDispatcher) {
    /** The break being played, between [attach] and [detach]. */
    var adBreak: AdBreakProvider? = null

    /** The ad being played, between [startAdBreak] and [stop]. */
    var ad: PlaylistItem? = null

    fun reportError(error: ErrorData) {
        val code = (error.code as? ErrorCodeNative)?.code ?: ErrorCodeNative.General.code
        dispatcher.dispatchEvent(AdError(null, code, error.message, adBreak))
    }

    fun warn(message: String) {
        dispatcher.dispatchEvent(AdDiscardedEvent(WarningCode.AdvertisingGeneral, message))
    }

    fun attach(adBreak: AdBreakProvider, itemState: Any?) {
        this.adBreak = adBreak
        dispatcher.dispatchEvent(AdBreakStarted(adBreak))
    }

    fun detach() {
        val adBreak = this.adBreak
        this.adBreak = null
        dispatcher.dispatchEvent(AdBreakFinished(adBreak))
    }

    /**
     * An ad of the break started playing: [position] the content time, [contentDuration] the ad's
     * duration as the ad player gives it, [breakDuration] its skip offset (null: not skippable).
     */
    fun startAdBreak(adBreak: PlaylistItem, position: Double, contentDuration: Double, breakDuration: Double?) {
        ad = adBreak
        val current = this.adBreak
        dispatcher.dispatchEvent(
            AdStarted(
                AdClient.Bitmovin,
                adBreak.clickThroughUrl,
                (current?.ads?.indexOf(adBreak) ?: 0).coerceAtLeast(0),
                contentDuration,
                current?.scheduleTime ?: position,
                null,
                breakDuration ?: -1.0,
                adBreak,
            )
        )
    }

    fun stop() {
        val ad = this.ad ?: return
        this.ad = null
        dispatcher.dispatchEvent(AdFinishedEvent(ad))
    }
}
