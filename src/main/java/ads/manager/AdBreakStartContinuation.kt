/*
 * Feeds one ad item's IMA break events from its registry slot into the monitor and applies each
 * one to the item. On a ready event, the item's config is replaced by a DefaultImaAdBreak whose
 * schedule time and position come from the event's adBreakTime, and then the item is marked
 * played. On a fetch error, a discard warning is dispatched and the item is marked ready.
 * launchAdBreakStart runs the collection in the monitor's scope, so cancelling that scope is what
 * stops it.
 */
package ads.manager

import ads.model.AdTag
import ads.model.AdTagType
import ads.model2.AdBreakProvider
import ads.model2.InternalAdItem
import ads.player.AdItem
import app.playback.events.AdDiscardedEvent
import app.warnings.WarningCode
import com.google.ads.interactivemedia.v3.api.AdEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Returning Nothing means the collection never ends normally; the coroutine stops only through
 * cancellation or an exception.
 */
internal suspend fun adBreakStartContinuation(
    handler: ImaAdBreakMonitor,
    ad: AdItem
): Nothing {
    val slotRegistry = handler.registry
    // The item's state flow must hold an InternalAdItem or this cast throws; its id picks the same
    // slot entry that emitAdBreakContinuation writes to.
    val adBreakId = (ad.getStateFlow().value as InternalAdItem).id
    slotRegistry.entryFor(adBreakId).adBreakEvents.collect { event ->
        handler.onAdBreakEvent(ad, event)
    }
}

/** AdItemFactory's launch of the collection above in the monitor's scope. */
fun launchAdBreakStart(handler: ImaAdBreakMonitor, ad: AdItem): Job = handler.scope.launch { adBreakStartContinuation(handler, ad) }

/**
 * One IMA event of the item's break (the first text's MultiStepCollector kind 15). AdItem holds
 * the content duration as lastOffset, the break as stateFlow, sets it with updateConfig; "loaded"
 * is setPlayed (it starts the waiting controllers' next break) and "fetch failed" isReady.
 */
private fun ImaAdBreakMonitor.onAdBreakEvent(b: AdItem, adEvent: AdEvent) {
    val c = this
    when (adEvent.type) {
        AdEvent.AdEventType.AD_BREAK_READY -> {
            val adData = adEvent.adData
            val contentDuration = b.lastOffset
            val reporter = c.switchLambda
            val adBreak = (b.stateFlow.value as AdBreakProvider)
            val breakTimeStr = adData["adBreakTime"]
            // A missing adBreakTime silently becomes 0.0, a pre-roll; only one that fails to parse
            // is reported.
            var breakTime = if (breakTimeStr != null) {
                try {
                    breakTimeStr.toDouble()
                } catch (e: NumberFormatException) {
                    reporter.invoke(
                        WarningCode.AdvertisingGeneral,
                        "Couldn't convert adBreakTime string to double. Value: 0.0"
                    )
                    0.0
                }
            } else {
                0.0
            }
            val position: String
            // E.g. 0.0 gives "pre"; -1.0 with a content duration of 120.0 becomes 120.0 and
            // "post", or infinity when the duration is null; 15.5 gives "15.500000".
            if (breakTime == 0.0) {
                position = "pre"
            } else if (breakTime == -1.0) {
                breakTime = contentDuration ?: Double.POSITIVE_INFINITY
                position = "post"
            } else {
                position = String.format(Locale.ROOT, "%f", breakTime)
            }
            val tag = AdTag("", AdTagType.Vast)
            @Suppress("UNCHECKED_CAST")
            b.updateConfig(DefaultImaAdBreak(adBreak.id, breakTime, position, tag, adBreak.trackingPixel as List<String>))
            AdModelConverter.handleAdEvent(b, adEvent, c.switchLambda)
            b.setPlayed(true)
        }

        AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
            c.dispatcher.dispatchEvent(
                AdDiscardedEvent(
                    WarningCode.AdDiscarded,
                    "An ad break fetch error occurred. The ad break will not play back any ads."
                )
            )
            b.isReady = true
        }

        else -> {}
    }
}
