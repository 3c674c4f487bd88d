package ads.player

import ads.manager.InternalImaConfig
import ads.model.AutoPlayMode

/**
 * Ad settings handed to the IMA ads loaders. [imaConfig] holds the IMA UI preferences that
 * AdEventEmitter applies when an ad starts (the first text's `ComponentProvider` case 5 builds it
 * from the advertising config's IMA config, which holds no UI preference yet: IMA's own UI choice
 * and no preferred elements).
 */
data class AdsConfig(
    val companionAdContainers: List<Any>?,
) {
    internal var imaConfig: InternalImaConfig = InternalImaConfig(null, null, AutoPlayMode.DEFAULT)
}
