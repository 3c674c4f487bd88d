package ads.manager

import ads.model.AdSurvey
import ads.model.AdSystem
import ads.model.Advertiser
import ads.model.Creative
import ads.api.AdData

/**
 * The VAST data of an IMA ad as the player reports it with the ad (AdModelConverter.toAdMetadata
 * builds it from IMA's public `Ad`, in this order; DefaultLinearAd/DefaultOverlayAd carry it as
 * their data). IMA gives no bitrate bounds, API framework, codec or
 * suggested duration, so those are null.
 */
data class AdController(
    override val adTitle: String?,
    override val adSystem: AdSystem?,
    override val wrapperAdIds: Array<String>,
    val wrapperAdSystems: List<AdSystem>,
    val wrapperCreativeIds: List<String>,
    override val adDescription: String?,
    override val advertiser: Advertiser?,
    override val creative: Creative?,
    val delivery: AdDeliveryType?,
    override val survey: AdSurvey?,
    override val mimeType: String?,
    override val bitrate: Int?,
    override val dealId: String?,
    val traffickingParameters: String?,
) : AdData {
    override val minBitrate: Int? get() = null
    override val maxBitrate: Int? get() = null
    override val apiFramework: String? get() = null
    override val codec: String? get() = null
    override val minSuggestedDuration: Double? get() = null
}
