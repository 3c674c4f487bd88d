package vast

/** One `<Ad>` of a VAST document: an inline ad ([VastAd]) or a wrapper ([Batch]). */
sealed interface Ad {
    val id: String?
    val sequence: Int?

    /** This ad as a wrapper, or null for an inline ad. */
    fun wrapper(): Batch? = this as? Batch
}

/** An inline ad (`<InLine>`). */
data class VastAd(
    override val id: String?,
    val conditional: Boolean?,
    override val sequence: Int?,
    val adSystem: AdSystem,
    val errorUrls: List<String>,
    val pricing: Pricing?,
    val impressionUrls: List<Impression>,
    val wrappers: List<Creative>,
    val adTitle: String,
    val description: String?,
    val adType: AdType?,
    val viewableImpression: ViewableImpression?,
    val adVerifications: List<Verification>,
    val adServingId: String?,
    val advertiser: Advertiser?,
    val expires: Int?,
    val adParameters: AdParameters?
) : Ad {
    /** The viewability URL groups of this ad (none or one). */
    val trackingGroups: List<TrackingGroup> get() = listOfNotNull(viewableImpression)
}

/** A wrapper ad (`<Wrapper>`) that points at the next VAST document through [vastAdTagUri]. */
data class Batch(
    override val id: String?,
    val conditional: Boolean?,
    override val sequence: Int?,
    val adSystem: AdSystem,
    val impressionUrls: List<Impression>,
    val errorUrls: List<String>,
    val pricing: Pricing?,
    val creativeEntries: List<WrapperCreative>,
    val vastAdTagUri: String,
    val followAdditionalWrappers: Boolean,
    val allowMultipleAds: Boolean,
    val fallbackOnNoAd: Boolean?,
    val adType: AdType?,
    val viewableImpression: ViewableImpression?,
    val adVerifications: List<Verification>,
    val adParameters: AdParameters?
) : Ad {
    /** The viewability URL groups of this wrapper (none or one). */
    val trackingGroups: List<TrackingGroup> get() = listOfNotNull(viewableImpression)
}

/** The root of a VAST document: its version, its ads and its document-level error URLs. */
data class VastDocument(val version: Double, val ads: List<Ad>, val errorUrls: List<String>) {
    /** The wrapper ads of this document. */
    val wrappers: List<Batch> get() = ads.filterIsInstance<Batch>()
}
