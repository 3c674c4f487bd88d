package fetching

import app.vast.Item
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vast.Ad

/** Loads one ad of a VAST document: an inline ad as it is, a wrapper through its VAST tag URI. */
fun interface WrapperFetcher {
    suspend fun fetch(ad: Ad): List<Item>
}

/**
 * Loads [ads] at the same time through [fetcher] when collected, and emits their items in the
 * order of [ads].
 */
class WrapperRequestFlow(val ads: List<Ad>, val fetcher: WrapperFetcher) : Flow<Item> {
    override suspend fun collect(collector: FlowCollector<Item>) {
        val items = coroutineScope {
            ads.map { ad -> async { fetcher.fetch(ad) } }.awaitAll()
        }
        for (item in items.flatten()) {
            collector.emit(item)
        }
    }
}
