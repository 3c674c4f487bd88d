package ads.model2

import ads.player.AdvertisingContext

/**
 * Represents the IMA advertising configuration.
 *
 * @property tag The ad tag used for requesting ads.
 * @property vastLoadTimeout Timeout for loading VAST (Video Ad Serving Template).
 * @property videoLoadTimeout Timeout for loading video ads.
 * @property bitmovinAdvertisingContext Optional Bitmovin advertising context.
 * @property loadWithBitmovin Indicates if the ad should be loaded with Bitmovin.
 * @property label The label for the IMA configuration.
 */
data class Ima(
    val tag: String,
    val vastLoadTimeout: kotlin.Double,
    val videoLoadTimeout: kotlin.Double,
    val bitmovinAdvertisingContext: AdvertisingContext? = null,
    @JvmField
    val loadWithBitmovin: Boolean = false,
) : LabeledItem(tag) {
    /**
     * The label is the ad tag, the same value given to LabeledItem, whatever the timeouts or the
     * loadWithBitmovin setting.
     */
    override fun getLabel(): String = tag
}
