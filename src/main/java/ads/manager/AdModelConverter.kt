package ads.manager

import ads.errors.Enums
import ads.ima.ImaPresets
import ads.media.MediaFile
import ads.metadata.AdCreativeInfo
import ads.metadata.AdDeliveryType
import ads.metadata.AdSurvey
import ads.metadata.AdSystem
import ads.metadata.Advertiser
import ads.metadata.Creative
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
import com.google.ads.interactivemedia.v3.impl.data.zzc
import com.google.ads.interactivemedia.v3.impl.data.zzcw
import com.google.ads.interactivemedia.v3.impl.data.zzcx
import com.google.ads.interactivemedia.v3.impl.o_2
import com.google.ads.interactivemedia.v3.impl.v_2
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
    val secondaryCacheKey = ServiceLocator(21)

    /** Selects an [zzcw] implementation based on the [MediaFile] type. */
    fun selectSettings(mediaFile: MediaFile): zzcw = when (mediaFile) {
        MediaFile.JsonLd -> ImaPresets.primary
        MediaFile.Css -> ImaPresets.secondary
    }

    /** Converts an IMA [zzc] to our domain [AdController]. */
    fun toAdMetadata(ad: zzc, sourceConfig: SourceConfig?): AdController {
        val adWrapperSystem = ad.p()
        val adId = ad.b()
        // requireNonNull throws NullPointerException when b() or any system name is null, so the
        // whole conversion fails instead of building a partial model.
        val adSystem = AdSystem(Objects.requireNonNull(adId))
        val label = ad.g()
        val count = ad.t()
        val ids = ad.d()
        val systemNames = ad.e()
        val adSystems = ArrayList<AdSystem>(systemNames.size)
        for (systemName in systemNames) {
            adSystems.add(AdSystem(Objects.requireNonNull(systemName)))
        }
        val rawValues = ad.c()
        val valueList = rawValues.toList()
        val code = ad.k()
        val name = ad.f()
        val advertiser = Advertiser(name)
        val creativeId = ad.i()
        val creativeAdId = ad.h()
        var creativeInfo: AdCreativeInfo? = null
        val creativeInfos = ad.s()
        // An empty s() list leaves creativeInfo null. infoList below still copies every entry,
        // including this first one.
        val firstInfo = creativeInfos.firstOrNull() as zzcx?
        if (firstInfo != null) {
            val infoName = firstInfo.a()
            val infoId = firstInfo.b()
            creativeInfo = AdCreativeInfo(infoName, infoId)
        }
        val allInfos = ad.s()
        val infoList = ArrayList<AdCreativeInfo>(allInfos.size)
        for (info in allInfos) {
            val infoName = info.a()
            val infoId = info.b()
            infoList.add(AdCreativeInfo(infoName, infoId))
        }
        val creative = Creative(creativeId, creativeAdId, creativeInfo, infoList)
        // Without a source config the delivery type stays null. Any source type other than
        // Progressive counts as Streaming.
        val deliveryType =
            if (sourceConfig != null) if (sourceConfig.type == SourceItem.Progressive) AdDeliveryType.Progressive else AdDeliveryType.Streaming else null
        val surveyValue = ad.o()
        val adSurvey = AdSurvey(surveyValue)
        val secondaryId = ad.j()
        val trailingText = ad.q()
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

    /** Extracts `clickThroughUrl` via reflection (Ima [zzc] does not expose it publicly). */
    fun extractClickThroughUrl(ad: zzc, reportError: (Enums, String) -> Unit): String? {
        return try {
            // Any failure here (missing field, denied access, a null or non-String value) is
            // reported and yields null instead of throwing.
            val field: Field = ad.javaClass.getDeclaredField("clickThroughUrl")
            field.isAccessible = true
            field.get(ad) as String
        } catch (e: Exception) {
            reportError.invoke(Enums.AdvertisingGeneral, "Couldn't extract `clickThroughUrl` for IMA ad.")
            null
        }
    }

    /** Builds the ad model for the ad of an IMA [o_2] event and records it on the [AdItem]. */
    fun reportAdEvent(adItem: AdItem, adEvent: o_2?, reportError: (Enums, String) -> Unit) {
        val ad = adEvent?.b
        // A null event or null ad clears currentAd, so an ad from an earlier event never stays
        // current.
        if (ad == null) {
            reportError.invoke(Enums.InconsistentStateInIma, "Illegal nullability of IMA ad in AdEvent")
            adItem.currentAd = null
            return
        }
        val sourceConfig = adItem.sourceConfig
        val adMetadata: Ad
        // x() picks the branch. True builds a linear ad sized by v() and u(); false builds an
        // overlay ad sized by w() and m().
        if (ad.x()) {
            val mediaUrl = ad.a()
            val width = ad.v()
            val height = ad.u()
            val duration = ad.l()
            // A value of -1.0 from n() means no time offset and becomes null. Any other value,
            // including 0.0, is kept.
            val timeOffset: Double? =
                if (ad.n() == -1.0) null else ad.n()
            val finalUrl = sourceConfig?.url
            val clickThroughUrl = extractClickThroughUrl(ad = ad, reportError = reportError)
            val controller = toAdMetadata(ad = ad, sourceConfig = sourceConfig)
            adMetadata = DefaultLinearAd(
                width,
                height,
                duration,
                mediaUrl,
                timeOffset,
                finalUrl,
                clickThroughUrl,
                controller,
                null,
                emptyList(),
                null,
                2568
            )
        } else {
            val imageUrl = ad.a()
            val width = ad.w()
            val height = ad.m()
            val finalUrl = sourceConfig?.url
            val clickThroughUrl = extractClickThroughUrl(ad = ad, reportError = reportError)
            val controller = toAdMetadata(ad = ad, sourceConfig = sourceConfig)
            adMetadata = DefaultOverlayAd(
                width = width,
                height = height,
                imageUrl = imageUrl,
                adXmlUrl = finalUrl,
                clickThroughUrl = clickThroughUrl,
                vastMetrics = controller
            )
        }
        val adBreak = adItem.adState.adBreakFlow.value
        // contains relies on Ad equality, so reporting the same ad twice adds no duplicate to the
        // break.
        if (!adBreak.ads.contains(adMetadata)) {
            try {
                (adBreak.ads as MutableList<Ad>).add(adMetadata)
            } catch (e: Exception) {
                // The list may be read-only; the ad is still set as current below.
            }
        }
        // currentAd is set even when the list could not be extended.
        adItem.currentAd = adMetadata
    }

    /** Returns true if an IMA [v_2] has zero ad pods (empty VAST response). */
    fun isEmptyAdList(response: v_2?) = (response?.n?.size == 0)

    fun createAdInfo(item: LabeledItem, tagType: AdTagType?): AdTag {
        val label = item.label
        // An explicit tagType wins. Otherwise only Bitmovin maps to Vast. The when has no else
        // branch, so it must list every LabeledItem subtype.
        val type = tagType ?: when (item) {
            is Bitmovin -> AdTagType.Vast
            is Ima -> AdTagType.Unknown
            is Progressive -> AdTagType.Unknown
            is Interstitial -> AdTagType.Unknown
        }
        return AdTag(label, type)
    }
}
