package ads.model

/**
 * The creative of a VAST ad as reported with the ad: its ids and universal ad ids.
 */
data class Creative(
    val id: String?,
    val adId: String?,
    val universalAdId: UniversalAdId?,
    val universalAdIds: List<UniversalAdId>,
)
