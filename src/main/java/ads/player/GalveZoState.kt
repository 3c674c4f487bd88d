package ads.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import player.events.PlayerWrapper

/**
 * The ad scope's GalveZo state (no file holds the class; app.ads.ServiceFactory2 variant 2 builds
 * it from the context, the ad player and the ad view group's holder, and NoticeVisibilityListener
 * posts its work to [handler]): it keeps what it is given.
 */
class GalveZoState(
    @JvmField val context: Context,
    @JvmField val player: PlayerWrapper,
    @JvmField val listeners: AdListenerHolder,
) {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
