package ads.model2

import app.ads.AdClickHandler
import ads.model.AdTagUrlHolder
import ads.model.PlayerWarningHolder

/**
 * Represents a linear advertisement item within a playlist. This ad can be skipped after a certain time,
 * provides a media file URL, and optional metadata such as width and height.
 *
 * @property width The width of the ad, default is 0.
 * @property height The height of the ad, default is 0.
 * @property duration The total duration of the ad.
 * @property isLinear Always true for this ad type.
 * @property id Unique identifier for the ad.
 * @property skippableAfter The time after which the ad can be skipped, or null if not skippable.
 * @property mediaFileUrl The URL to the media file associated with the ad.
 * @property clickThroughUrl The URL the user will be taken to when the ad is clicked, can be null.
 * @property data Optional holder for additional ad tag metadata.
 * @property uiConfig Optional UI configuration for displaying warnings or other ad-specific UI.
 * @property trackingPixel List of tracking pixels used for analytics or reporting.
 * @property bitmovinAdCallback Callback for handling ad click events, if provided.
 */
data class DefaultLinearAd(
    override val width: Int = 0,
    override val height: Int = 0,
    override val duration: Double,
    override val isLinear: Boolean = true,
    override val id: String,
    val skippableAfter: Double?,
    override val mediaFileUrl: String?,
    override val clickThroughUrl: String? = null,
    override val data: AdTagUrlHolder? = null,

    val uiConfig: PlayerWarningHolder? = null,
    val trackingPixel: List<*> = emptyList<Any>(),
    @kotlin.jvm.Transient
    val bitmovinAdCallback: AdClickHandler? = null,
) : PlaylistItem {
    /**
     * Exposes the tracking pixels as cue points, so the two always hold the same list; an ad built
     * without tracking pixels has no cue points.
     */
    override val cuePoints: List<*>
        get() = trackingPixel

    /**
     * Start time is the skip offset, so it is null for an ad that cannot be skipped.
     */
    override val startTime: Double?
        get() = skippableAfter

    /**
     * The time range is the UI warning holder and is null unless one was supplied.
     */
    override val timeRange: PlayerWarningHolder?
        get() = uiConfig

    /**
     * Notifies [bitmovinAdCallback] with this ad, if a callback is set.
     */
    override fun onDestroy() {
        // Passes this ad to the click handler; nothing happens when no handler was set.
        bitmovinAdCallback?.onAdClicked(this)
    }
}
