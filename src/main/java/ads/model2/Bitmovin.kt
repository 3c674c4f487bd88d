package ads.model2

import ads.player.AdvertisingContext

/**
 * Represents the Bitmovin advertising configuration.
 *
 * @property tag The ad tag used for requesting ads.
 * @property vastLoadTimeout Timeout for loading VAST (Video Ad Serving Template).
 * @property videoLoadTimeout Timeout for loading video ads.
 * @property bitmovinAdvertisingContext Optional Bitmovin advertising context.
 * @property label The label for the Bitmovin item.
 */
data class Bitmovin(
    val tag: String,
    val vastLoadTimeout: kotlin.Double,
    val videoLoadTimeout: kotlin.Double,
    val bitmovinAdvertisingContext: AdvertisingContext?,
) : LabeledItem(tag) {
    /**
     * Returns the ad tag, the same value passed to LabeledItem, so the label always matches the
     * tag.
     */
    override fun getLabel(): String = tag
}
