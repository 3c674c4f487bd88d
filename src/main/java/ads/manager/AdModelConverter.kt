/*
 * Turns Google IMA SDK ad objects into the player's own ad models. handleAdEvent is the main path:
 * it takes the ad from an AdEvent and builds a DefaultLinearAd or a DefaultOverlayAd. For both,
 * toAdMetadata builds the shared data object and extractClickThroughUrl reads the click-through
 * URL by reflection. The result is added to the AdItem's current ad break and becomes its current
 * ad. Problems go to the caller's reportError callback instead of being thrown. Small helpers map
 * UiElement values to IMA constants, detect an empty cue point list and build an AdTag.
 */
package ads.manager

import app.warnings.WarningCode as Enums
import ads.model.UiElement as MediaFile
import ads.model.UniversalAdId as AdCreativeInfo
import ads.model.AdSurvey
import ads.model.AdSystem
import ads.model.Advertiser
import ads.model.Creative
import ads.model.Ad
import ads.model.AdTag
import ads.model.AdTagType
import ads.model2.Bitmovin
import ads.model2.DefaultLinearAd
import ads.model2.DefaultOverlayAd
import ads.model2.Ima
import ads.model2.Interstitial
import ads.model2.LabeledItem
import ads.model2.Progressive
import ads.player.AdItem
import app.selection.ServiceLocator
import com.google.ads.interactivemedia.v3.api.Ad as ImaAd
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.UiElement as ImaUiElement
import com.google.ads.interactivemedia.v3.api.UniversalAdId
import dagger.internal.Provider
import source.config.SourceConfig
import source.config.SourceItem
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Objects

/**
 * Converts IMA SDK ad data into the player's ad models.
 */
object AdModelConverter {
    val primaryCacheKey = ServiceLocator(20)
    @JvmField val secondaryCacheKey = ServiceLocator(21)

    /** The player graph's IMA SDK settings binding (AppComponent2): new settings from the IMA SDK factory. */
    @JvmField
    val instance: Provider<ImaSdkSettings> = Provider { ImaSdkFactory.getInstance().createImaSdkSettings() }

    /** Selects an [ImaUiElement] implementation based on the [MediaFile] type. */
    @JvmStatic fun selectSettings(mediaFile: MediaFile): ImaUiElement = when (mediaFile) {
        // Each MediaFile constant maps to the IMA constant of the same name.
        MediaFile.AdAttribution -> ImaUiElement.AD_ATTRIBUTION
        MediaFile.Countdown -> ImaUiElement.COUNTDOWN
    }

    /** Converts an IMA [ImaAd] to our domain [AdController]. */
    fun toAdMetadata(ad: ImaAd, sourceConfig: SourceConfig?): AdController {
        val adWrapperSystem = ad.title
        val adId = ad.adSystem
        // requireNonNull throws NullPointerException if IMA reports no ad system, so the whole
        // conversion fails instead of creating an AdSystem with a null name.
        val adSystem = AdSystem(Objects.requireNonNull(adId), null)
        val label = ad.contentType
        val count = ad.vastMediaBitrate
        val ids = ad.adWrapperIds
        val systemNames = ad.adWrapperSystems
        // The list is pre-sized to the number of wrapper system names and keeps IMA's order; a
        // null name throws, as with the ad system above.
        val adSystems = ArrayList<AdSystem>(systemNames.size)
        for (systemName in systemNames) {
            adSystems.add(AdSystem(Objects.requireNonNull(systemName), null))
        }
        val rawValues = ad.adWrapperCreativeIds
        val valueList = rawValues.toList()
        val code = ad.description
        val name = ad.advertiserName
        val advertiser = Advertiser(name, null)
        val creativeId = ad.creativeId
        val creativeAdId = ad.creativeAdId
        // creativeInfo stays null when IMA returns no universal ad IDs; otherwise it is built from
        // the first one only.
        var creativeInfo: AdCreativeInfo? = null
        val creativeInfos = ad.universalAdIds
        val firstInfo = creativeInfos.firstOrNull() as UniversalAdId?
        if (firstInfo != null) {
            val infoName = firstInfo.adIdRegistry
            val infoId = firstInfo.adIdValue
            creativeInfo = AdCreativeInfo(infoName, infoId)
        }
        // Every universal ad ID is converted again, so the first one appears both as creativeInfo
        // and at index 0 of infoList.
        val allInfos = ad.universalAdIds
        val infoList = ArrayList<AdCreativeInfo>(allInfos.size)
        for (info in allInfos) {
            val infoName = info.adIdRegistry
            val infoId = info.adIdValue
            infoList.add(AdCreativeInfo(infoName, infoId))
        }
        val creative = Creative(creativeId, creativeAdId, creativeInfo, infoList)
        // With no source config this is null. A config whose type is SourceItem.Progressive gives
        // Progressive, and any other type gives Streaming.
        val deliveryType =
            if (sourceConfig != null) if (sourceConfig.type == SourceItem.Progressive) AdDeliveryType.Progressive else AdDeliveryType.Streaming else null
        val surveyValue = ad.surveyUrl
        val adSurvey = AdSurvey(surveyValue, null)
        val secondaryId = ad.dealId
        val trailingText = ad.traffickingParameters
        // The arguments are positional, so their order must match the AdController constructor,
        // from the title first to the trafficking parameters last.
        return AdController(
            adWrapperSystem,
            adSystem,
            ids,
            adSystems,
            valueList,
            code,
            advertiser,
            creative,
            deliveryType,
            adSurvey,
            label,
            count,
            secondaryId,
            trailingText
        )
    }

    /** Extracts `clickThroughUrl` via reflection (Ima [ImaAd] does not expose it publicly). */
    fun extractClickThroughUrl(ad: ImaAd, reportError: (Enums, String) -> Unit): String? {
        // Any failure, such as a missing field or a non-String value, is caught and reported as
        // AdvertisingGeneral. A null value also fails the non-null cast and lands there. The
        // method then returns null, so callers still build the ad without a click-through URL.
        return try {
            val field: Field = ad.javaClass.getDeclaredField("clickThroughUrl")
            field.isAccessible = true
            field.get(ad) as String
        } catch (e: Exception) {
            reportError.invoke(Enums.AdvertisingGeneral, "Couldn't extract `clickThroughUrl` for IMA ad.")
            null
        }
    }

    /** Builds the ad model for the ad of an IMA [AdEvent] and records it on the [AdItem]. */
    fun handleAdEvent(adItem: AdItem, adEvent: AdEvent?, reportError: (Enums, String) -> Unit) {
        val ad = adEvent?.ad
        // A missing event or ad is reported and clears currentAd, so the item never keeps pointing
        // at an earlier ad.
        if (ad == null) {
            reportError.invoke(Enums.InconsistentStateInIma, "Illegal nullability of IMA ad in AdEvent")
            adItem.currentAd = null
            return
        }
        val sourceConfig = adItem.sourceConfig
        val adMetadata: Ad
        // Linear ads take their size and duration from the VAST media file. Non-linear ads use the
        // ad's width and height and have no duration.
        if (ad.isLinear) {
            val mediaUrl = ad.adId
            val width = ad.vastMediaWidth
            val height = ad.vastMediaHeight
            val duration = ad.duration
            // A skip offset of -1.0 becomes null (not skippable). Any other value, for example
            // 5.0, is passed through as skippableAfter.
            val timeOffset: Double? =
                if (ad.skipTimeOffset == -1.0) null else ad.skipTimeOffset
            // The media file URL comes from the item's source config, not from the IMA ad, and is
            // null when there is no config.
            val finalUrl = sourceConfig?.url
            val clickThroughUrl = extractClickThroughUrl(ad = ad, reportError = reportError)
            val controller = toAdMetadata(ad = ad, sourceConfig = sourceConfig)
            adMetadata = DefaultLinearAd(
                width = width,
                height = height,
                duration = duration,
                id = mediaUrl,
                skippableAfter = timeOffset,
                mediaFileUrl = finalUrl,
                clickThroughUrl = clickThroughUrl,
                data = controller,
                uiConfig = null,
                trackingPixel = emptyList<Any>(),
                bitmovinAdCallback = null
            )
        } else {
            val imageUrl = ad.adId
            val width = ad.width
            val height = ad.height
            val finalUrl = sourceConfig?.url
            val clickThroughUrl = extractClickThroughUrl(ad = ad, reportError = reportError)
            val controller = toAdMetadata(ad = ad, sourceConfig = sourceConfig)
            adMetadata = DefaultOverlayAd(
                width = width,
                height = height,
                id = imageUrl,
                mediaFileUrl = finalUrl,
                clickThroughUrl = clickThroughUrl,
                data = controller
            )
        }
        // The ad is added only if the break does not already hold an equal Ad, so repeated events
        // for the same ad do not add duplicates.
        val adBreak = adItem.ad.value
        if (!adBreak.ads.contains(adMetadata)) {
            // The cast to MutableList only succeeds at add time if the underlying list really is
            // mutable; otherwise the exception is swallowed.
            try {
                (adBreak.ads as MutableList<Ad>).add(adMetadata)
            } catch (e: Exception) {
                // The list may be read-only; the ad is still set as current below.
            }
        }
        // This runs whether or not the add above succeeded.
        adItem.currentAd = adMetadata
    }

    /** Returns true if an IMA [AdsManager] has zero ad pods (empty VAST response). */
    @JvmStatic fun isEmptyAdList(response: AdsManager?) = (response?.adCuePoints?.size == 0)

    @JvmStatic fun createAdInfo(item: LabeledItem, tagType: AdTagType?): AdTag {
        val label = item.label
        // An explicit tagType wins. Otherwise only Bitmovin maps to Vast. LabeledItem is an
        // abstract Java class here, not sealed, so the when needs an else.
        val type = tagType ?: when (item) {
            is Bitmovin -> AdTagType.Vast
            is Ima -> AdTagType.Unknown
            is Progressive -> AdTagType.Unknown
            is Interstitial -> AdTagType.Unknown
            else -> AdTagType.Unknown
        }
        return AdTag(label, type)
    }
}
