/*
 * Bundles experimental bandwidth-estimation options as a parcelable setting: the estimation mode,
 * a minimum byte count, and whether preload hints feed the estimate.
 */
package media.config

import kotlinx.parcelize.Parcelize

@Parcelize
data class ExperimentalConfig @JvmOverloads constructor(
        val bandwidthEstimationMode: EstimateConfig,
        val minBytesTransferred: Long,
        val usePreloadHintsForBandwidthEstimation: Boolean
): ExperimentalSetting {

    /**
     * Labels the output "Experimental" instead of the class name.
     */
    override fun toString(): String =
            "Experimental(bandwidthEstimationMode=$bandwidthEstimationMode, minBytesTransferred=$minBytesTransferred, usePreloadHintsForBandwidthEstimation=$usePreloadHintsForBandwidthEstimation)"
}
