package app.serialization2

import ads.api.AdData
import ads.model.AdDelivery
import ads.model.AdSurvey
import ads.model.AdSystem
import ads.model.Advertiser
import ads.model.Creative
import kotlinx.serialization.Serializable

/**
 * Serializable form of AdData whose properties are encoded in primary-constructor order. pricing
 * is typed Nothing?, so it can only ever hold null. traffickingParameters, the wrapper system and
 * creative lists, mediaFileId, delivery and pricing are extra fields, not AdData overrides.
 * Reordering the primary constructor changes the encoded element order.
 */
@Serializable
internal data class AdDataSurrogate(
    override val mimeType: String?,
    override val bitrate: Int?,
    override val minBitrate: Int?,
    override val maxBitrate: Int?,
    override val dealId: String?,
    val traffickingParameters: String?,
    override val adTitle: String?,
    override val adSystem: AdSystem?,
    override val wrapperAdIds: Array<String>,
    val wrapperAdSystems: List<AdSystem>,
    val wrapperCreativeIds: List<String>,
    override val adDescription: String?,
    override val advertiser: Advertiser?,
    override val apiFramework: String?,
    override val creative: Creative?,
    val mediaFileId: String?,
    val delivery: AdDelivery?,
    override val codec: String?,
    override val minSuggestedDuration: Double?,
    val pricing: Nothing?,
    override val survey: AdSurvey?,
) : AdData {
    // Leaves the bitrate bounds, apiFramework, mediaFileId, codec, minSuggestedDuration and pricing unset.
    constructor(
        mimeType: String?,
        bitrate: Int?,
        dealId: String?,
        traffickingParameters: String?,
        adTitle: String?,
        adSystem: AdSystem?,
        wrapperAdIds: Array<String>,
        wrapperAdSystems: List<AdSystem>,
        wrapperCreativeIds: List<String>,
        adDescription: String?,
        advertiser: Advertiser?,
        creative: Creative?,
        delivery: AdDelivery?,
        survey: AdSurvey?
    ) : this(
        mimeType,
        bitrate,
        null,
        null,
        dealId,
        traffickingParameters,
        adTitle,
        adSystem,
        wrapperAdIds,
        wrapperAdSystems,
        wrapperCreativeIds,
        adDescription,
        advertiser,
        null,
        creative,
        null,
        delivery,
        null,
        null,
        null,
        survey
    )
}
