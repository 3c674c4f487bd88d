package conversion

import ads.model.AdClient
import ads.model.AdItem
import ads.model.AdSource
import ads.model2.Bitmovin
import ads.model2.Ima
import ads.model2.InternalAdItem
import ads.model2.LabeledItem
import ads.model2.Offset
import ads.model2.Progressive
import kotlin.time.DurationUnit

/**
 * The player's ad config (`ads.model.AdItem`, what ad events carry) of a scheduled ad: its sources
 * by client (Bitmovin and IMA with their load timeouts; progressive and other sources with 8 s),
 * its position, the content duration it replaces (0 when none) and its preload offset (0 unless an
 * `Offset`). The same conversion as the left-out `MiscUtils.toPlayerAdConfig`.
 */
fun toAdSource(item: InternalAdItem): AdItem {
    val sources = item.sources.map { source ->
        when (source) {
            is Bitmovin -> AdSource(AdClient.Bitmovin, source.tag, source.vastLoadTimeout, source.videoLoadTimeout)
            is Ima -> AdSource(AdClient.Ima, source.tag, source.vastLoadTimeout, source.videoLoadTimeout)
            is Progressive -> AdSource(AdClient.Progressive, source.url, 8.0, 8.0)
            else -> AdSource(AdClient.Bitmovin, (source as LabeledItem).label, 8.0, 8.0)
        }
    }.toTypedArray()
    val replaced = item.replaceContentDuration.position?.toDouble(DurationUnit.SECONDS) ?: 0.0
    val preload = (item.preloadPolicy as? Offset)?.offset ?: 0.0
    return AdItem(sources, item.position, replaced, preload)
}
