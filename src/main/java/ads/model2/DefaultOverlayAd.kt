package ads.model2

import ads.manager.AdController
import ads.model.OverlayAd

/**
 * Represents a non-linear overlay advertisement item in a playlist. It includes essential details
 * like width, height, media URL, and click-through URL.
 *
 * @property width The width of the ad overlay.
 * @property height The height of the ad overlay.
 * @property isLinear Always false for this ad type.
 * @property id A unique identifier for the ad, or null if not provided.
 * @property mediaFileUrl The URL to the media file associated with the ad.
 * @property clickThroughUrl The URL the user will be redirected to when they interact with the ad, or null if not provided.
 * @property data Additional information related to the ad, handled by an [AdController].
 */
data class DefaultOverlayAd(
    override val width: Int,
    override val height: Int,
    override val isLinear: Boolean = false,
    override val id: String?,
    override val mediaFileUrl: String?,
    override val clickThroughUrl: String?,
    override val data: AdController, // Data associated with this ad, controlled by AdController
) : OverlayAd {
    /**
     * Has no effect. This ad keeps no callback to notify, unlike the linear ad, so removing it
     * needs no work.
     */
    override fun onDestroy() {
    }
}
