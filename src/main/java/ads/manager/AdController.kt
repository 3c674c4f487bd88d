package ads.manager

import ads.model.AdSurvey
import ads.model.AdSystem
import ads.model.Advertiser
import ads.model.Creative
import ads.model.AdTagUrlHolder

/**
 * The VAST data of an IMA ad as the player reports it with the ad (AdModelConverter.toAdMetadata
 * builds it from IMA's public `Ad`, in this order; DefaultLinearAd/DefaultOverlayAd carry it as
 * their data). IMA gives no bitrate bounds, so those are null.
 */
data class AdController(
    val adTitle: String?,
    val adSystem: AdSystem?,
    val wrapperAdIds: Array<String>,
    val wrapperAdSystems: List<AdSystem>,
    val wrapperCreativeIds: List<String>,
    val adDescription: String?,
    val advertiser: Advertiser?,
    val creative: Creative?,
    val delivery: AdDeliveryType?,
    val survey: AdSurvey?,
    override val mimeType: String?,
    override val bitrate: Int?,
    val dealId: String?,
    val traffickingParameters: String?,
) : AdTagUrlHolder {
    override val minBitrate: Int? get() = null
    override val maxBitrate: Int? get() = null
}
