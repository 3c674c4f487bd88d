package ads.events

import app.adevents.AdEventSource
import kotlinx.coroutines.flow.MutableSharedFlow

/*
 * `ads.SequentialAdBreakController`'s names for the ad event streams: the break event stream
 * (AdBreakEventBus, `app.adevents.AdEventSource`, its `bus` the flowHolder) and the ad session
 * (AdsSession, [AdSession], its `bus` the ad events, its current item the active ad).
 */
typealias AdBreakEventBus = AdEventSource
typealias AdsSession = AdSession

val AdEventSource.bus: MutableSharedFlow<AdBreakEvent> get() = flowHolder
val AdSession.bus: MutableSharedFlow<AdEvent> get() = events

var AdSession.currentItem: ads.model2.PlaylistItem?
    get() = activeAd
    set(value) {
        activeAd = value
    }

/** Posts without suspending (the streams have buffer room). */
fun <T> MutableSharedFlow<T>.post(event: T) {
    tryEmit(event)
}
