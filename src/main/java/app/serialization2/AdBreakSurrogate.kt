package app.serialization2

import ads.model.Ad
import ads.model.AdBreak
import kotlinx.serialization.Serializable

/**
 * replaceContentDuration has no default, so its key is required even though null is allowed.
 */
@Serializable
data class AdBreakSurrogate(
    override val id: String,
    override val scheduleTime: Double,
    override val ads: List<Ad>,
    override val replaceContentDuration: Double?
) : AdBreak {
    // A surrogate carries no tracking pixels.
    override val trackingPixel: List<*> get() = emptyList<Any>()

    companion object

}
