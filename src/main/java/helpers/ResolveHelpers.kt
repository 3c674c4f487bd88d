package helpers

import app.vast.Failure
import app.vast.Item
import app.vast.Success
import app.vast.manifestLoadStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import loading.ParseConfig
import media.ads.vmap.AdData
import vast.Batch

/** Collects every item of [flow]. */
suspend fun collectResults(flow: Flow<Item>): List<Item> = flow.toList()

/** The error URLs of a failed wrapper, then those of the wrappers it was reached through. */
fun flattenItems(failure: Failure): List<String> =
    failure.wrapper.errorUrls + failure.wrappers.filterIsInstance<Batch>().flatMap { it.errorUrls }

/** The items of the fetched wrappers, then those of the document's inline ads (loaded now). */
suspend fun processResults(responses: List<Item>, config: ParseConfig): List<Item> =
    responses + manifestLoadStep(config)

/**
 * The loaded ads of [items], in the order of their sequence attribute (ads without one after
 * them, in document order).
 */
fun finalizeAds(items: List<Item>, config: ParseConfig): List<AdData> =
    items.filterIsInstance<Success>()
        .sortedBy { it.ad.sequence ?: Int.MAX_VALUE }
        .map { AdData(it.ad, it.wrappers.filterIsInstance<Batch>()) }
