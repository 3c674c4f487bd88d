package ads.manager

import ads.model2.InternalAdItem
import ads.player.AdItem

/**
 * Never returns normally: collect on adBreakEvents suspends until this coroutine is cancelled or
 * an event handler throws.
 */
internal suspend fun adBreakStartContinuation(
    handler: ImaAdEventHandler,
    ad: AdItem
): Nothing {
    val slotRegistry = handler.slotRegistry
    val adBreakId = (ad.getStateFlow().value as InternalAdItem).id
    slotRegistry.entryFor(adBreakId).adBreakEvents.collect { event ->
        handler.onAdBreakEvent(ad, event)
    }
}
