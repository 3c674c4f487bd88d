package tracking

import ads.manager.AdPhase
import ads.manager.activeAd
import ads.model.AdClient
import ads.model.AdQuartile
import ads.model2.AdBreakProvider
import ads.model2.InternalAdItem
import ads.player.AdItem
import app.playback.events.AdError
import app.playback.events.AdFinishedEvent
import app.playback.events.AdQuartileEvent
import app.playback.events.AdSkipped
import app.playback.events.AdStarted
import dispatch.MainHandlerDispatcher

/**
 * The player's ad events of the IMA ads (started, quartiles, skipped, finished, error), sent on
 * [emitter]. An ad's start is reported once: by the content player's progress in an ad
 * (`AdEventForwarder.onProgress` counts it in [activeCount]) or else by IMA's STARTED event
 * (`AdEventEmitter`, which calls the same count `pendingStartSkips` and takes one off per start
 * that was already reported). Callers lock on this object.
 */
class AdStateTracker(@JvmField val emitter: MainHandlerDispatcher) {
    /** Starts reported ahead of IMA's STARTED event. */
    @JvmField
    var activeCount = 0

    var pendingStartSkips: Int
        get() = activeCount
        set(value) {
            activeCount = value
        }

    /** None between ads; [AdPhase.AdBreak] once an ad has started. */
    @JvmField
    var phase: AdPhase = AdPhase.None

    /**
     * An IMA ad of [item] started: its [duration] and [skipOffset] in seconds (-1 when it can't be
     * skipped, as IMA gives it). The event carries the break's schedule time, the scheduled ad's
     * position and the ad's place in its break.
     */
    fun begin(duration: Double, skipOffset: Double, item: AdItem?) {
        phase = AdPhase.AdBreak
        val ad = item?.activeAd
        val config = item?.configState?.value as InternalAdItem?
        val adBreak = item?.state?.value as AdBreakProvider?
        emitter.dispatchEvent(
            AdStarted(
                AdClient.Ima,
                ad?.clickThroughUrl,
                (adBreak?.ads?.indexOf(ad) ?: 0).coerceAtLeast(0),
                duration,
                adBreak?.scheduleTime ?: 0.0,
                config?.position,
                skipOffset,
                ad,
            )
        )
    }

    fun onAdStarted(duration: Double, skipOffset: Double, item: AdItem?) = begin(duration, skipOffset, item)

    fun onQuartile(quartile: AdQuartile) {
        emitter.dispatchEvent(AdQuartileEvent(quartile))
    }

    /** The ad of [item] played to its end. */
    fun finish(item: AdItem?) {
        phase = AdPhase.None
        if (activeCount > 0) activeCount--
        emitter.dispatchEvent(AdFinishedEvent(item?.activeAd))
    }

    fun onAdSkipped(item: AdItem?) {
        phase = AdPhase.None
        emitter.dispatchEvent(AdSkipped(item?.activeAd))
    }

    /** IMA loaded the break's ad: nothing is reported until it starts. */
    fun onAdLoaded(adBreak: Any?) {
        phase = AdPhase.None
    }

    fun onAdError(error: AdError) {
        phase = AdPhase.None
        emitter.dispatchEvent(error)
    }
}
