package ads.manager

import ads.player.AdItem
import com.google.ads.interactivemedia.v3.api.AdsManager
import kotlinx.coroutines.CoroutineScope

/*
 * The steps that ImaAdController launches, under the names it calls them by: the collectors of
 * an ad break's IMA slot (ImaEventStarter: ad events, ImaEventStarterSecond: ad errors, both
 * into AdEventEmitter) and the wait for an item's load (AdLoadStateJob).
 */

suspend fun CoroutineScope.subscribeToAdEvents(channels: SlotEntry, owner: ImaAdController, ad: AdItem) =
    ImaEventStarter(channels, owner, ad).invoke(this)

suspend fun CoroutineScope.subscribeToAdTagResponse(channels: SlotEntry, owner: ImaAdController, ad: AdItem) =
    ImaEventStarterSecond(channels, owner, ad).invoke(this)

suspend fun CoroutineScope.awaitAdBreakLoaded(ad: AdItem, owner: ImaAdController) =
    AdLoadStateJob(ad, owner).invoke(this)

/**
 * Whether the ads manager plays its break by itself once started: a VAST manager (no cue
 * points). A VMAP manager (cue points) plays its breaks at their cue points, and one of its
 * breaks is discarded rather than the manager destroyed.
 */
fun isAdsManagerReady(manager: AdsManager?): Boolean = manager != null && manager.adCuePoints.isNullOrEmpty()

/**
 * ImaAdController launches this once, when it is built. No file holds its body and no caller
 * shows what it emits, so it does nothing here (an open end).
 */
suspend fun emitAdRequests(owner: ImaAdController) {
}
