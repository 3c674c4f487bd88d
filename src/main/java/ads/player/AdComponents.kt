package ads.player

import bridge.JsBridge

/**
 * The ad scope's parts (no file holds the class; the first text's SwitchProvider kind 2 builds it
 * from nine inputs, in this order), built by AdsController.initComponents: the ad player factory,
 * the GalveZo state, the ad player, the ad loader (the scope's first view group listener), the ad
 * controller, the schedule, the ad event emitter, the item factory and the ad view binding.
 */
class AdComponents(
    @JvmField val adPlayerFactory: AdPlayerFactory,
    @JvmField val primaryListener: Any?,
    @JvmField val galveZo: GalveZo,
    @JvmField val playbackState: AdViewGroupListener,
    @JvmField val adController: AdController,
    @JvmField val adState: AdScheduler,
    @JvmField val secondaryListener: Any?,
    @JvmField val itemFactory: AdItemFactory,
    @JvmField val viewBinding: Any?,
) {
    /** Disposes the parts that hold resources (a guess: no file holds the body). */
    fun release() {
        listOf(adPlayerFactory, primaryListener, galveZo, playbackState, adController, secondaryListener, itemFactory, viewBinding)
            .forEach { (it as? JsBridge)?.dispose() }
    }
}
