/*
 * Immutable ad break: its schedule time, optional replaced content duration, ads, loader and
 * tracking pixels, exposed through the PlayerEventSource interface.
 */
package app.ads

import ads.events.AdItem
import ads.model.Ad

internal data class DefaultAdBreak(
    private val adBreakId: String,
    override val scheduleTime: Double,
    override val replaceContentDuration: Double?,
    override val ads: List<Ad>,
    @JvmField val adBuffet: SuspendLoader,
    private val trackingPixels: List<AdItem>,
) : PlayerEventSource {
    /**
     * The interface names id and trackingPixel map onto the private constructor fields.
     */
    override val id: String get() = adBreakId
    override val trackingPixel: List<AdItem> get() = trackingPixels

    /**
     * The printed label differs from the class name.
     */
    override fun toString(): String =
        "DefaultBitmovinAdBreak(id=$adBreakId, scheduleTime=$scheduleTime, " +
            "replaceContentDuration=$replaceContentDuration, ads=$ads, adBuffet=$adBuffet, " +
            "trackingPixel=$trackingPixels)"
}
