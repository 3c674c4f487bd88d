package ads.player

import ads.manager.InternalImaConfig
import ads.model.AutoPlayMode

/**
 * Ad settings handed to the IMA ads loaders. [imaConfig] holds the IMA UI preferences that
 * AdEventEmitter applies when an ad starts (`app/ads/ComponentProvider` case 5 builds it from the
 * advertising config's IMA config: its ad break, UI elements and preferred UI type).
 */
data class AdsConfig(
    val companionAdContainers: List<Any>?,
) {
    internal var imaConfig: InternalImaConfig = InternalImaConfig(null, null, AutoPlayMode.DEFAULT)

    /** ComponentProvider case 5's form: the tweaks' reuseAdsLoaderAcrossImaAds (read by no file) and the IMA UI preferences. */
    internal constructor(companionAdContainers: List<Any>?, reuseAdsLoader: Boolean, imaConfig: InternalImaConfig) : this(companionAdContainers) {
        this.imaConfig = imaConfig
    }
}
