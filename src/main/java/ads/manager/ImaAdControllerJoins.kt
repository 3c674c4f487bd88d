package ads.manager

import ads.model.Ad
import ads.model.AdConfig
import ads.model2.AdBreakProvider
import ads.model2.InternalAdItem
import ads.model2.PlaylistItem
import ads.model2.PositionProvider
import ads.player.AdItem
import ads.player.LoadState
import app.adevents.AdEventSource
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/*
 * ImaAdController, AdEventEmitter and AdLoadStateJob call AdItem.java's members, the IMA slot's
 * channels and the break event stream under other names; these are those names on the fields
 * that hold them.
 */

/** AdItem.loadState. */
fun AdItem.getState(): LoadState = loadState

fun AdItem.setState(state: LoadState) = setLoadState(state)

fun AdItem.isPlayed(): Boolean = isPlayed

fun AdItem.isReady(): Boolean = isReady

fun AdItem.setReady(ready: Boolean) {
    isReady = ready
}

fun AdItem.isPaused(): Boolean = isPaused

/** The ad now playing in the item's break (AdItem.adMetadata); AdEventEmitter calls it activeAd. */
fun AdItem.getAdMetadata(): Ad? = adMetadata

fun AdItem.setAdMetadata(ad: Ad?) {
    adMetadata = ad
}

var AdItem.activeAd: Ad?
    get() = adMetadata
    set(value) {
        adMetadata = value
    }

fun AdItem.getAdSource(): AdConfig? = adSource

/** The item's ad break (AdItem.state); AdEventEmitter calls it `ad`. */
@Suppress("UNCHECKED_CAST")
fun AdItem.getConfigState(): StateFlow<AdBreakProvider?> = stateFlow as StateFlow<AdBreakProvider?>

@Suppress("UNCHECKED_CAST")
val AdItem.ad: StateFlow<AdBreakProvider>
    get() = stateFlow as StateFlow<AdBreakProvider>

/** The item's scheduled ad (AdItem.configFlow); AdEventEmitter calls it `adConfig`. */
@Suppress("UNCHECKED_CAST")
fun AdItem.getStateFlow(): MutableStateFlow<InternalAdItem> = configFlow as MutableStateFlow<InternalAdItem>

@Suppress("UNCHECKED_CAST")
val AdItem.adConfig: StateFlow<InternalAdItem>
    get() = configFlow as StateFlow<InternalAdItem>

/** The controllers waiting for the item to be played (AdItem.sessionHolders: ImaSessionHolder). */
@Suppress("UNCHECKED_CAST")
fun AdItem.getPlaybackListeners(): MutableSet<Any?> = sessionHolders as MutableSet<Any?>

@Suppress("UNCHECKED_CAST")
val AdItem.loadStateListeners: MutableSet<Any?>
    get() = sessionHolders as MutableSet<Any?>

/** The content duration an ad break replaces. */
val InternalAdItem.timing: PositionProvider
    get() = replaceContentDuration

fun PositionProvider.duration() = position

/** SessionMap.sessions: the IMA ads manager of each AdItem. */
@Suppress("UNCHECKED_CAST")
val SessionMap.adsManagers: MutableMap<AdItem, AdsManager>
    get() = sessions as MutableMap<AdItem, AdsManager>

/** The IMA slot's ad events and ad errors (ImaEventStarter, ImaEventStarterSecond). */
val SlotEntry.adEvents: Flow<AdEvent>
    get() = adBreakEvents

val SlotEntry.adErrors: Flow<AdErrorEvent>
    get() = adRequestEvents

/** The break event stream (ImaAdController's `eventEmitter.bus`, AdEventEmitter's `eventPublisher.events`). */
val AdEventSource.bus: MutableSharedFlow<ads.events.AdBreakEvent>
    get() = flowHolder

val AdEventSource.events: MutableSharedFlow<ads.events.AdBreakEvent>
    get() = flowHolder

fun <T> MutableSharedFlow<T>.publish(value: T) {
    tryEmit(value)
}

/** A linear ad that can be skipped (its skip offset is held as `startTime`). */
fun Ad.isSkippable(): Boolean = (this as? PlaylistItem)?.startTime != null

/*
 * ImaAdController calls its AdTrackingController (the content's pause and resume around a break)
 * `galveZoHandler.onStart()`/`onStop()` and AdLoadStateJob `contentPlayback.resume()`.
 */
fun ads.player.AdTrackingController.onStart() = trackStart()

fun ads.player.AdTrackingController.onStop() = trackEnd()

fun ads.player.AdTrackingController.resume() = trackEnd()

/** AdEventEmitter's `emit` of a player event on the ad tracker's dispatcher. */
fun app.selection.EventDispatcher.emit(event: app.playback.events.PlaybackEvent) = dispatchEvent(event)
