/*
 * Collects one IMA flow for a single ad break and turns each item into updates on the owning
 * ImaAdController. In mode 0 the items are ad events, and in any other mode they are ad error
 * events. ImaEventStarter creates it with mode 0 and ImaEventStarterSecond with mode 1. Depending
 * on the event it updates the owner's flags (isAdPlaying, isAdLoaded, hasRemainingAds), calls the
 * owner's adTracker, and publishes or dispatches player events and warnings. Both modes do nothing
 * once owner.isReleased is true, and the skip counter and click handling run while holding the
 * tracker's lock.
 */
package ads.manager

import ads.events.AdBreakError as AdFailed
import ads.events.AdBreakStarted as AdLoaded
import ads.model.AdQuartile
import ads.model.AutoPlayMode
import ads.player.AdItem
import ads.player.LoadState
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import app.util4.MiscUtils.toPlayerAdConfig as toAdSource
import dispatch.MainHandlerDispatcher as InternalEventEmitter
import kotlinx.coroutines.flow.FlowCollector
import app.playback.events.AdClicked as AdClickedEvent
import app.playback.events.AdError as AdPlayError
import app.playback.events.AdTapped as AdTappedEvent
import app.playback.events.AdDiscardedEvent as AdsError
import app.warnings.WarningCode

// mode 0 collects IMA ad events, any other mode collects IMA ad errors
class AdEventEmitter(val owner: ImaAdController, val adBreakState: AdItem, val mode: Int): FlowCollector<Any?> {
    /**
     * The cast for the chosen mode runs on every value, so a value of the wrong type throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val event = value as AdEvent
                if (!owner.isReleased) {
                    adBreakState.toString()
                    when(event.type) {
                        AdEvent.AdEventType.LOADED -> {
                            // AdLoaded is published only when the current item has a non-null ad
                            // value, but the tracker is told about the load and isAdLoaded is set
                            // even when that value is null.
                            owner.currentAdItem?.ad?.value?.let { owner.eventPublisher.events.publish(AdLoaded(it)) }
                            owner.adTracker.onAdLoaded(owner.currentAdItem?.ad?.value)
                            owner.isAdLoaded = true
                        }
                        AdEvent.AdEventType.COMPLETED -> owner.onAdCompleted()
                        AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                            // hasRemainingAds is cleared before onAdCompleted runs, so that call
                            // runs with the flag already false.
                            owner.hasRemainingAds = false
                            owner.onAdCompleted()
                        }
                        AdEvent.AdEventType.STARTED -> {
                            owner.isAdPlaying = true
                            // A STARTED event without an ad throws NullPointerException here.
                            val adData = event.ad!!
                            owner.currentAdItem?.let {
                                onImaAdStarted(it, event) { owner.onActiveAdChanged() }
                            }
                            val uiType = owner.adsConfig.imaConfig.preferredUiType
                            // With DEFAULT the result depends on whether this ad has its UI
                            // disabled; with ENABLED it is always true. A false result leads to
                            // the DisablingImaUiFailed warning below.
                            val removeUiResult = when(uiType) {
                                AutoPlayMode.DEFAULT -> {
                                    adData.isUiDisabled
                                }
                                AutoPlayMode.ENABLED -> {
                                    true
                                }
                            }
                            val preferredUiElements = owner.adsConfig.imaConfig.preferredUiElements
                            val visiblePreferredElements = preferredUiElements?.map { toImaUiElement(it) }
                            // This is null when no preferred elements are configured, and then no
                            // warning is sent. The lists are compared as sets, so order and
                            // duplicates are ignored: preferred [A, B, A] matches the ad's [B, A].
                            val preferredUiSuccess = visiblePreferredElements?.let { it.toSet() == adData.uiElements.toSet() }
                            if (!removeUiResult) {
                                val error = AdsError(WarningCode.DisablingImaUiFailed, "It is not possible to disable the IMA UI for the current Ad, but the player was configured to disabling it if possible.")
                                owner.eventBus.dispatchEvent(error)
                            }
                            if (preferredUiSuccess == false) {
                                val error = AdsError(WarningCode.ApplyingImaUiElementPreferenceFailed, "It is not possible to apply the preferred IMA UI elements.")
                                owner.eventBus.dispatchEvent(error)
                            }
                            val tracker = owner.adTracker
                            val duration = adData.duration
                            val position = adData.skipTimeOffset
                            val adItem = owner.currentAdItem
                            // Reading and decrementing the counter under the tracker lock keeps
                            // concurrent starts from using up the same pending skip.
                            synchronized(tracker) {
                                // a pending skip consumes this start instead of reporting it
                                val pendingSkips = tracker.pendingStartSkips
                                // For example, with pendingStartSkips at 2, the next two starts
                                // lower it to 1 and then 0 without calling onAdStarted, and the
                                // third start is reported.
                                if (pendingSkips > 0) {
                                    tracker.pendingStartSkips = pendingSkips - 1
                                } else {
                                    tracker.onAdStarted(duration, position, adItem)
                                }
                            }
                        }
                        AdEvent.AdEventType.SKIPPED -> {
                            // The skip is reported while the item still has its active ad, and
                            // only then is the active ad cleared.
                            owner.adTracker.onAdSkipped(owner.currentAdItem)
                            owner.currentAdItem?.activeAd = null
                        }
                        AdEvent.AdEventType.CLICKED -> {
                            val tracker = owner.adTracker
                            val adItem = owner.currentAdItem
                            // The click URL is read from activeAd inside this block, before
                            // activeAd is cleared below, so the emitted event still carries it.
                            synchronized(tracker) {
                                tracker.phase = AdPhase.AdBreak
                                (tracker.emitter as InternalEventEmitter).emit(AdClickedEvent(adItem?.activeAd?.clickThroughUrl))
                            }
                            owner.currentAdItem?.activeAd = null
                        }
                        // Unlike CLICKED, a tap takes no lock, leaves the phase unchanged and
                        // keeps activeAd.
                        AdEvent.AdEventType.TAPPED -> {
                            val tracker = owner.adTracker
                            val reason = owner.currentAdItem?.activeAd?.clickThroughUrl
                            (tracker.emitter as InternalEventEmitter).emit(AdTappedEvent(reason))
                        }
                        // Quartile events pass straight to the tracker.
                        AdEvent.AdEventType.FIRST_QUARTILE -> owner.adTracker.onQuartile(AdQuartile.FirstQuartile)
                        AdEvent.AdEventType.MIDPOINT -> owner.adTracker.onQuartile(AdQuartile.MidPoint)
                        AdEvent.AdEventType.THIRD_QUARTILE -> owner.adTracker.onQuartile(AdQuartile.ThirdQuartile)
                        AdEvent.AdEventType.PAUSED,
                        AdEvent.AdEventType.RESUMED -> {
                            // PAUSED sends pause and sets isAdPlaying false; RESUMED sends
                            // resume and sets it true.
                            val adItemId = owner.adsManagerFor(adBreakState)

                            if (event.type == AdEvent.AdEventType.PAUSED) {
                                adItemId?.pause()
                            } else {
                                adItemId?.resume()
                            }
                            // PAUSED leaves isAdPlaying false and RESUMED leaves it true, even
                            // when no ads manager was found for this break.
                            owner.isAdPlaying = event.type != AdEvent.AdEventType.PAUSED
                        }
                        AdEvent.AdEventType.AD_BREAK_READY -> owner.isAdPlaying = true
                        AdEvent.AdEventType.AD_BREAK_ENDED -> owner.isAdPlaying = false
                        // When the break starts, its load state becomes DESTROYED, the owner's
                        // load state listener is detached, and all listener jobs recorded for this
                        // break are cancelled.
                        AdEvent.AdEventType.AD_BREAK_STARTED -> {
                            adBreakState.setLoadState(
                                LoadState.DESTROYED)
                            adBreakState.loadStateListeners.remove(owner.loadStateListener)
                            val adItemId = owner.adListenerJobs[adBreakState]
                            adItemId?.jobs?.forEach { it.cancel(null) }
                        }
                        AdEvent.AdEventType.LOG -> {
                            // Of all LOG messages, only those whose type is adPlayError are acted
                            // on; every other type is ignored.
                            val messageType = event.adData["type"]

                            when (messageType) {
                                "adPlayError" -> {
                                    val errorCode = event.adData["errorCode"]
                                    // A missing errorCode falls back to 900. A present but
                                    // non-numeric one makes toInt throw NumberFormatException.
                                    val dateError = AdPlayError(toAdSource(adBreakState.adConfig.value),
                                        errorCode?.let { it.toInt() } ?: 900,
                                        event.adData["errorMessage"],
                                        adBreakState.adSource
                                        )

                                    owner.adTracker.onAdError(dateError)
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                if (!owner.isReleased) {
                    val errorEvent = value as AdErrorEvent
                    // The break-level AdFailed event is published before the detailed AdPlayError
                    // reaches the tracker.
                    val adFailed = AdFailed(adBreakState.ad.value, errorEvent.error.errorCodeNumber)
                    owner.eventPublisher.events.publish(adFailed)
                    val adError = errorEvent.error
                    val playError = AdPlayError(toAdSource(adBreakState.adConfig.value),
                        adError.errorCodeNumber,
                        adError.message,
                        adBreakState.adSource
                        )
                    owner.adTracker.onAdError(playError)
                }
            }
        }
    }
}
