package app.ads2

import ads.events.AdBreakError
import ads.model2.Bitmovin
import ads.model2.Ima
import ads.model2.InternalAdItem
import ads.model2.Interstitial
import ads.model2.LabeledItem
import ads.model2.Progressive
import ads.player.AdHolder
import ads.player.AdItem
import ads.player.AdvertisingContext
import ads.vast.model.AdBreak
import ads.vast.model.BreakType
import ads.vast.model.SupportedTemplateType
import app.adevents.AdEventSource
import app.ads.flow.Timeline
import app.playback.events.AdDiscardedEvent
import app.selection.EventDispatcher
import app.util5.AppHelpers
import app.warnings.WarningCode
import errors.VmapErrorCode
import media.ads.vmap.VmapResponse
import result.Err
import result.Ok
import result.Result

/**
 * The VMAP member of the R8-merged `GalveZoHelper.java` (left out): one ad item per usable VMAP
 * break; `app.ads.WeatherRepository` calls it, `ComponentFactory2Part` case 6 builds it.
 */
class GalveZoHelper(
    @JvmField val dispatcher: EventDispatcher,
    @JvmField val timelineTracker: Timeline,
    @JvmField val eventRecorder: AdEventSource,
) {
    /**
     * A failed break is reported and dropped, so the result can be shorter than the break list.
     */
    fun toAds(vmapResponse: VmapResponse, labeledItem: LabeledItem): List<AdItem> {
        val items = ArrayList<AdItem>()
        for (adBreak in vmapResponse.adBreaks as List<AdBreak>) {
            // Only breaks that allow the Linear type are used.
            val result: Result<LabeledItem, VmapErrorCode> = if (adBreak.allowedBreakTypes.none { it == BreakType.Linear }) {
                Err(VmapErrorCode.AdBreakTypeNotSupportedError)
            } else {
                val adSource = adBreak.source
                if (adSource == null) {
                    Err(VmapErrorCode.GeneralAdResponseDocumentError)
                } else {
                    val adTagUri = adSource.adTagUri
                    val customAdData = adSource.customAdData
                    // An absent tag or absent custom data counts as supported.
                    if ((adTagUri != null && adTagUri.templateType !is SupportedTemplateType) ||
                        (customAdData != null && customAdData.templateType !is SupportedTemplateType)) {
                        Err(VmapErrorCode.AdResponseTemplateTypeNotSupportedError)
                    } else if (adTagUri != null) {
                        // An ad tag URI wins over inline VAST data: its URI replaces the item's tag.
                        Ok(resolve(labeledItem, adTagUri.uri, AdvertisingContext(null)))
                    } else if (adSource.vastAdData != null) {
                        // Inline VAST data keeps the item's own tag and travels as the context.
                        Ok(resolve(labeledItem, labeledItem.label, AdvertisingContext(adSource.vastAdData)))
                    } else {
                        Err(VmapErrorCode.GeneralAdResponseDocumentError)
                    }
                }
            }
            when (result) {
                is Ok -> {
                    val internalAdItem = InternalAdItem(listOf(result.value), AppHelpers.offsetToString(adBreak.timeOffset))
                    val isIma = labeledItem is Ima
                    // Every item that is not Ima is played with the Bitmovin player type.
                    val provider = AppHelpers.createAd(adBreak, timelineTracker.getDuration(), isIma)
                    items.add(AdItem(internalAdItem, if (isIma) AdHolder.Ima else AdHolder.Bitmovin, provider))
                }
                is Err -> {
                    val provider = AppHelpers.createAd(adBreak, timelineTracker.getDuration(), false)
                    eventRecorder.flowHolder.tryEmit(AdBreakError(provider, result.error.code))
                    dispatcher.dispatchEvent(AdDiscardedEvent(WarningCode.AdvertisingGeneral, "Ignoring VMAP ad break due to " + result.error.description))
                }
            }
        }
        return items
    }

    private fun resolve(labeledItem: LabeledItem, tag: String, context: AdvertisingContext): LabeledItem = when (labeledItem) {
        is Bitmovin -> Bitmovin(tag, labeledItem.vastLoadTimeout, labeledItem.videoLoadTimeout, context)
        is Ima -> Ima(tag, labeledItem.vastLoadTimeout, labeledItem.videoLoadTimeout, context)
        // These throw instead of giving an Err, so they abort the whole list.
        is Progressive -> throw IllegalStateException("Progressive ad source found in VMAP ad handling")
        is Interstitial -> throw IllegalStateException("Interstitial ad source found in VMAP ad handling")
        else -> throw NoWhenBranchMatchedException()
    }
}
