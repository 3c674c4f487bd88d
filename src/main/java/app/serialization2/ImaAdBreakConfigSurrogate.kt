/*
 * Holds an ad break's settings as a serializable data class and exposes them through AdBreakInfo,
 * mapping the primary ad to tag, the content type to position and the duration to
 * replaceContentDuration.
 */
package app.serialization2

import ads.config.AdBreakInfo
import ads.model.AdTag
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class ImaAdBreakConfigSurrogate(
    val replaceContentDuration: Double?,
    override val id: String,
    val fallbackTags: Array<@Contextual AdTag>,
    val position: String,
    val skippableAfter: Double?,
    @Contextual val tag: AdTag,
) : AdBreakInfo {
    override fun getPrimaryAd() = tag

    override fun getContentType() = position

    override fun getDuration() = replaceContentDuration

    /**
     * Takes the same fields with tag first; the different parameter order keeps its signature
     * distinct from the primary constructor.
     */
    constructor(
        tag: AdTag,
        replaceContentDuration: Double?,
        skippableAfter: Double?,
        id: String,
        position: String,
        fallbackTags: Array<AdTag>,
    ) : this(
        replaceContentDuration,
        id,
        fallbackTags,
        position,
        skippableAfter,
        tag,
    )

    companion object;
}
