/*
 * Holds one IMA ad break as a data class that serves as AdBreakDetails, AdBreakInfo and
 * AdBreakProvider at once. The two secondary constructors fill in defaults and chain down to the
 * primary one, and the getters map the interface methods onto its fields.
 */
package ads.manager

import ads.breaks.AdBreakInfo
import ads.model.Ad
import ads.model.AdTag
import ads.model2.AdBreakProvider

data class DefaultImaAdBreak(
    override val id: String,
    override val scheduleTime: Double,
    override val replaceContentDuration: Double?,
    override val fallbackTags: Array<AdTag>,
    val position: String,
    val skippableAfter: Double?,
    val tag: AdTag,
    override val currentFallbackIndex: Int?,
    override val ads: MutableList<Ad>,
    override val trackingPixel: List<String>
) : AdBreakDetails(tag, skippableAfter, replaceContentDuration, id, position, fallbackTags),
    AdBreakInfo, AdBreakProvider {

    /**
     * Always starts the break with a fresh, empty mutable ads list.
     */
    constructor(
        scheduleTime: Double,
        tag: AdTag,
        replaceContentDuration: Double?,
        skippableAfter: Double?,
        currentFallbackIndex: Int?,
        id: String,
        position: String,
        trackingPixelList: List<String>,
        fallbackTags: Array<AdTag>
    ) : this(id, scheduleTime, replaceContentDuration, fallbackTags, position, skippableAfter, tag, currentFallbackIndex, mutableListOf(), trackingPixelList)

    /**
     * This is the form onAdBreakEvent uses: replaced duration 0.0, no skip offset, no fallback
     * index and no fallback tags.
     */
    constructor(
        id: String,
        scheduleTime: Double,
        position: String,
        tag: AdTag,
        trackingPixelList: List<String>
    ) : this(scheduleTime, tag, 0.0, null, null, id, position, trackingPixelList, emptyArray())

    override fun getPrimaryAd(): AdTag {
        return tag
    }

    override fun getContentType(): String {
        return position
    }

    override fun getSkipOffset(): Double? {
        return skippableAfter
    }

    /**
     * Through the short constructor this yields 0.0, not null.
     */
    override fun getDuration(): Double? {
        return replaceContentDuration
    }
}
