package ads.mapping

import ads.model.AdClient
import ads.model.AdItem
import ads.model2.Bitmovin
import ads.model2.FixedPosition
import ads.model2.Ima
import ads.model2.InternalAdItem
import ads.model2.Offset
import ads.model2.Progressive
import app.messages.emitWarning
import app.selection.EventDispatcher
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The scheduled ad of an ad item of the player config, as the left-out grab-bag
 * `app/util4/MiscUtils.kt` writes it (`toAdsConfig`, on obfuscated types), which AdsController
 * imports from here: each source by its client (Bitmovin and IMA with their load timeouts, IMA
 * also with the item's Bitmovin tag loading; progressive by its URL), the item's position, the
 * content duration it replaces (seconds) and its preload offset. A warning is sent and null
 * returned when the item has no source, a source of an unknown client, or sources of different
 * kinds (the first text's `logWarning` on the event bus, read as the player's incorrect-API-usage
 * warning).
 */
fun AdItem.toAdsConfig(eventBus: EventDispatcher): InternalAdItem? {
    if (sources.isEmpty()) {
        emitWarning(eventBus, "Cannot schedule Ads with no ad source")
        return null
    }
    val converted = sources.map { source ->
        when (source.type) {
            AdClient.Bitmovin -> Bitmovin(source.tag, source.vastLoadTimeout, source.videoLoadTimeout, null)
            // bitmovinAdTagLoading is passed on only for Ima sources.
            AdClient.Ima -> Ima(source.tag, source.vastLoadTimeout, source.videoLoadTimeout, loadWithBitmovin = bitmovinAdTagLoading)
            AdClient.Progressive -> Progressive(source.tag)
            else -> null
        }
    }
    if (converted.any { it == null }) {
        emitWarning(eventBus, "Cannot schedule Ads of source type UNKNOWN")
        return null
    }
    val schedulables = converted.filterNotNull()
    // Types are compared by exact class against the first item, so all sources must map to the
    // same schedulable class.
    if (schedulables.any { it.javaClass != schedulables.first().javaClass }) {
        emitWarning(eventBus, "Scheduling an ad with different source types is not supported.")
        return null
    }
    // replaceContentDuration is taken as seconds, so 12.5 becomes a 12.5 second duration.
    return InternalAdItem(
        schedulables,
        position,
        FixedPosition(replaceContentDuration.toDuration(DurationUnit.SECONDS)),
        Offset(preloadOffset),
    )
}
