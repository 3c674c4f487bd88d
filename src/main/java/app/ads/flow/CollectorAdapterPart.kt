package app.ads.flow

import ads.events.AdBreakError
import ads.events.AdBreakEvent
import ads.events.AdBreakFinished
import ads.events.AdBreakStarted
import ads.events.AdClicked
import ads.events.AdEvent
import ads.events.AdItem
import ads.events.AdSkippedEvent
import ads.events.Click
import ads.events.Skip
import interstitial.InterstitialLinearAd
import kotlin.reflect.KClass
import tracking.continuations.AdEventTracker
import tracking.continuations.ErrorEvent
import ads.manager.SessionScope
import app.playback2.PlayState
import ads.events.BreakEnd
import ads.events.BreakStart
import ads.events.Error
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import macros.ErrorCodeMacro
import tracking.continuations.AdBreakTracker

/**
 * The cases of CollectorAdapter.kt (an R8-merged set of flow collectors) that its built callers use
 * and that builds: case 0, each window of the source state handed to [DurationProcessor]
 * (`DurationUpdater`), case 2, the ad break events handed to [AdBreakTracker]
 * (`TrackingPixelContinuation`), case 3, the ad events handed to [AdEventTracker]
 * (`ReloadContinuation`), and case 4, the store's play states handed to
 * [SessionScope.processPlaybackUpdate] (`AdLoadCoroutine`). That file stays excluded until the rest of it builds.
 * Case 3 keeps the event kinds that a file holds (a click, a skip); the first text's other kinds
 * (`adevents.AdPaused`, `AdImpression`, `AdQuartile`, `VolumeChanged`, `TimeRangeEvent`...) are held
 * by no file and nothing sends them.
 */
class CollectorAdapter(
    val caseIndex: Int,
    val target: Any
) : FlowCollector<Any?>, FunctionAdapter {

    override suspend fun emit(value: Any?) {
        if (caseIndex == 0) {
            (target as DurationProcessor).updateLastKnownDuration(value as MediaItem?)
            return
        }
        if (caseIndex == 4) {
            (target as SessionScope).processPlaybackUpdate(value as PlayState)
            return
        }
        if (caseIndex == 3) {
            val adEvent = value as AdEvent
            val publisher = target as AdEventTracker
            // Only ads that are InterstitialLinearAd are tracked as Interstitial; every other ad is
            // tracked as Vast.
            val type = if (adEvent.ad is InterstitialLinearAd) ErrorEvent.Interstitial else ErrorEvent.Vast
            val n = when (adEvent) {
                is AdSkippedEvent -> adEvent.pixels(Skip::class)
                is AdClicked -> adEvent.pixels(Click::class)
                else -> null
            }
            // Each item found is launched in its own coroutine with the event and ad type.
            n?.forEach {
                val item = it as AdItem
                publisher.scope.launch { publisher.track(item, adEvent, type) }
            }
            return
        }
        if (when (caseIndex){ 2-> true; else -> false}){
            val adEvent = value as AdBreakEvent
            val publisher = target as AdBreakTracker
            // Start and finish tracking carry no macros. Only the error case adds an
            // ErrorCodeMacro with the break's error code.
            val noMacros = emptySet<Any>()
            // The break's pixels are AdBreak.trackingPixel (the first text reads them as
            // trackingEvents).
            when (adEvent) {
                is AdBreakStarted -> {
                    val adBreak = adEvent.adBreak
                    adBreak.trackingPixel.filterIsInstance<BreakStart>().forEach {
                        // Each tracking item is launched as its own coroutine in the
                        // publisher's scope. emit never waits for tracking, and the calls
                        // may complete in any order.
                        publisher.scope.launch { publisher.track(it as AdItem, noMacros, adBreak) }
                    }
                }
                is AdBreakFinished -> {
                    val adBreak = adEvent.adBreak
                    adBreak.trackingPixel.filterIsInstance<BreakEnd>().forEach {
                        publisher.scope.launch { publisher.track(it as AdItem, noMacros, adBreak) }
                    }
                }
                is AdBreakError -> {
                    val adBreak = adEvent.adBreak
                    val macros = setOf(ErrorCodeMacro(adEvent.errorCode))
                    adBreak.trackingPixel.filterIsInstance<Error>().forEach {
                        publisher.scope.launch { publisher.track(it as AdItem, macros, adBreak) }
                    }
                }
            }
        }
    }

    /**
     * Each case maps to a function reference on target. equals and hashCode are built on this
     * reference, so adapters for the same case and receiver compare equal.
     */
    override fun getFunctionDelegate(): Function<*> = when (caseIndex) {
        0 -> AdaptedFunctionReference(
            2, target as DurationProcessor, DurationProcessor::class.java, "updateLastKnownDuration",
            "updateLastKnownDuration(Lcom/bitmovin/player/core/time/WindowInformation;)V", 4
        )
        2 -> AdaptedFunctionReference(
            2, target as AdBreakTracker, AdBreakTracker::class.java, "handleTrackingEvent",
            "handleTrackingEvent(Lcom/bitmovin/player/advertising/tracking/AdBreakEvent;)V", 4
        )
        3 -> AdaptedFunctionReference(
            2, target as AdEventTracker, AdEventTracker::class.java, "handleTrackingEvent",
            "handleTrackingEvent(Lcom/bitmovin/player/advertising/tracking/AdEvent;)V", 4
        )
        4 -> AdaptedFunctionReference(
            2, target as SessionScope, SessionScope::class.java, "processPlaybackUpdate",
            "processPlaybackUpdate(Lcom/bitmovin/player/core/state/playback/Playback;)V", 4
        )
        else -> throw IllegalArgumentException("CollectorAdapter case $caseIndex does not build yet")
    }

    /**
     * Any collector that is also a FunctionAdapter with an equal delegate counts as equal, and
     * hashCode follows the same delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

/**
 * The event's ad's tracking pixels of [kind] (the first text's R8-merged `lg.f_2.j`): an ad's cue
 * points are its tracking pixels (`DefaultLinearAd`, `InterstitialLinearAd`).
 */
private fun AdEvent.pixels(kind: KClass<*>): List<Any?> = ad.cuePoints.filter { kind.isInstance(it) }
