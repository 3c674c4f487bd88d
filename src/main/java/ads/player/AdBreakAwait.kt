package ads.player

import ads.model2.AdBreakProvider
import loading.awaitLoadState

/**
 * Suspends until the item's loader is done and gives its loaded break (AdItem.state), or null when
 * the item did not load. `app.ads.AdBreakController` calls it.
 */
suspend fun AdItem.awaitAdBreak(): AdBreakProvider? =
    if (awaitLoadState(this) == LoadState.LOADED) stateFlow.value as AdBreakProvider? else null
