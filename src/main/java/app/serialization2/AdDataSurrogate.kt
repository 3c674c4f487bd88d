/*
 * Holds ad metadata as a serializable AdData whose wire format is handled by
 * AdDataSurrogateSerializer. Three constructors fill the same 21 properties. The primary one takes
 * every property. A shorter one passes null for the bitrate bounds and the other optional fields.
 * The decoding one receives a seen bitmask and nullable values from the serializer, requires all
 * three wrapper collections to be non-null and drops pricing. The companion's childSerializers
 * table is indexed by element position, so the serializer can lazily fetch the nested serializer
 * for each element that is not a primitive.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package app.serialization2

import ads.api.AdData
import ads.manager.AdDeliveryType as AdDelivery
import ads.model.AdSurvey
import ads.model.AdSystem
import ads.model.Advertiser
import ads.model.Creative
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.NothingSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

/**
 * Properties marked override come from AdData; traffickingParameters, wrapperAdSystems,
 * wrapperCreativeIds, mediaFileId, delivery and pricing are extra. pricing is typed Nothing?, so
 * null is the only value it can ever hold, and both secondary constructors pass null for it.
 */
@Serializable(with = AdDataSurrogateSerializer::class)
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

    // Built by AdDataSurrogateSerializer, whose 21 elements are all required; pricing is never kept.
    constructor(seen: Int, mimeType: String?, bitrate: Int?, minBitrate: Int?, maxBitrate: Int?, dealId: String?, traffickingParameters: String?, adTitle: String?, adSystem: AdSystem?, wrapperAdIds: Array<String>?, wrapperAdSystems: List<AdSystem>?, wrapperCreativeIds: List<String>?, adDescription: String?, advertiser: Advertiser?, apiFramework: String?, creative: Creative?, mediaFileId: String?, delivery: AdDelivery?, codec: String?, minSuggestedDuration: Double?, survey: AdSurvey?) :
        this(checkSeen(seen, 0x1FFFFF, AdDataSurrogateSerializer.descriptor).let { mimeType }, bitrate, minBitrate, maxBitrate, dealId, traffickingParameters, adTitle, adSystem, wrapperAdIds!!, wrapperAdSystems!!, wrapperCreativeIds!!, adDescription, advertiser, apiFramework, creative, mediaFileId, delivery, codec, minSuggestedDuration, null, survey)

    /**
     * The table has 21 entries, one per element, in constructor order. For example, index 8 is
     * wrapperAdIds (a String array), index 16 is delivery, and index 19 is pricing, backed by
     * NothingSerializer. PUBLICATION mode lets concurrent first readers each build a serializer,
     * but every caller then sees the single value that was published.
     */
    companion object {
        // Entry i is the serializer of element i where it is not a String, Int or Double.
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null, null, null, null, null, null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { AdSystemSerializer.INSTANCE },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ArraySerializer(String.serializer()) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(AdSystemSerializer.INSTANCE) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { AdvertiserSerializer.INSTANCE },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { CreativeSerializer },
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { serializer<AdDelivery>() },
            null, null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { NothingSerializer() },
            lazy(LazyThreadSafetyMode.PUBLICATION) { AdSurveySerializer.INSTANCE },
        )
    }
}
