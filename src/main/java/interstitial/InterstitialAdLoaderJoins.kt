package interstitial

import ads.manager.adConfig
import ads.player.AdItem
import ads.player.replaceContentSeconds
import app.ads.interstitial.InterstitialAsset
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonPrimitive

/**
 * InterstitialAdLoader's names for members the built classes hold under others: an interstitial
 * item's break (AdItem.state, which AdItemFactory starts as an [InterstitialBitmovinAdBreak]).
 */
@Suppress("UNCHECKED_CAST")
internal val AdItem.adBreakFlow: StateFlow<InterstitialBitmovinAdBreak>
    get() = stateFlow as StateFlow<InterstitialBitmovinAdBreak>

/** AdBreakSchedule's setBreakDuration (the first text's DetailUtils one) called on the item. */
internal fun AdItem.setBreakDuration(playerDuration: Double?) = ads.player.setBreakDuration(this, playerDuration)

/**
 * The content the built break replaces, in seconds: the item's replace-content duration, else the
 * loaded assets' total duration; null without either.
 */
internal fun computeDelaySeconds(ad: AdItem, assets: List<InterstitialAsset>?): Double? =
    replaceContentSeconds(ad.adConfig.value) ?: assets?.sumOf { it.duration }

/** Custom attributes keyed by their string form. */
internal fun Map<*, *>.unwrap(): Map<String, Any?> = entries.associate { it.key.toString() to it.value }

/** An attribute's value as text: a JSON string's content, any other value's JSON/string form. */
internal fun Any?.unwrap(): String = if (this is JsonPrimitive) content else toString()
