package app.serialization2

import ads.api.AdBreak
import ads.api.AdData
import ads.model.AdTag
import kotlinx.serialization.Serializable

/**
 * ads defaults to an empty list, so input without ads still decodes. Properties are encoded in
 * primary-constructor order.
 */
@Serializable
data class DefaultImaAdBreakSurrogate(
    override val replaceContentDuration: Double?,
    override val id: String,
    override val scheduleTime: Double,
    val fallbackTags: Array<AdTag>,
    override val position: String,
    val skippableAfter: Double?,
    override val tag: AdTag,
    override val currentFallbackIndex: Int?,
    override val ads: List<AdData> = mutableListOf()
) : AdBreak {
    /**
     * Only reorders its arguments. Several parameters share a type (Double?, String), so
     * positional callers must keep this exact order.
     */
    constructor(
        scheduleTime: Double,
        tag: AdTag,
        replaceContentDuration: Double?,
        skippableAfter: Double?,
        currentFallbackIndex: Int?,
        id: String,
        position: String,
        ads: List<AdData>,
        fallbackTags: Array<AdTag>
    ) : this(
        replaceContentDuration,
        id,
        scheduleTime,
        fallbackTags,
        position,
        skippableAfter,
        tag,
        currentFallbackIndex,
        ads
    )
}
