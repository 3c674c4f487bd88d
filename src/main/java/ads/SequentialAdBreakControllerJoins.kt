package ads

import ads.model2.AdBreakProvider
import ads.model2.PlaylistItem
import ads.player.AdItem
import alsania.PlayerSource
import app.error.ErrorCodeNative
import app.error.ErrorData
import app.mapping.EntityMappers
import app.playback.events.ErrorEvent
import player.events.PlayerImpl
import player.events.PlayerWrapper
import ads.manager.activeAd

/*
 * SequentialAdBreakController's names for members the built classes hold under others: the ad
 * player's event subscriptions by type, the break's linear ads, the break's ad buffet
 * (AdBreakContext.getAdBreak), the ad shown in the item (AdItem.activeAd) and an ad's media file
 * (the ad's media file URL, which app.work2.AdController makes a source of).
 */
internal inline fun <reified E : Any> PlayerWrapper.requestNext(noinline handler: (E) -> Unit) = requestNext(E::class, handler)
internal inline fun <reified E : Any> PlayerWrapper.subscribe(noinline handler: (E) -> Unit) = addEventListener(E::class, handler)

@Suppress("UNCHECKED_CAST")
internal inline fun <reified E : Any> PlayerSource.subscribeState(noinline handler: (E) -> Unit) =
    subscribeState(E::class, handler as (Any) -> Unit)

internal val PlayerImpl.currentTime: Double get() = getCurrentTime()

internal fun AdBreakProvider.items(): List<PlaylistItem> = ads.filterIsInstance<PlaylistItem>()
internal fun AdBreakContext.instantiate() = adBreak

internal var AdItem.playingItem: PlaylistItem?
    get() = activeAd as PlaylistItem?
    set(value) {
        activeAd = value
    }

internal fun EntityMappers.Companion.toMediaItem(ad: PlaylistItem): String? = ad.mediaFileUrl

/** The error of an ad that has no media file to play. */
internal fun EntityMappers.Companion.buildGalveZoError(ad: PlaylistItem): ErrorData =
    ErrorEvent(ErrorCodeNative.General, "Cannot play ad: no media file for ad ${ad.id}", null, null)
