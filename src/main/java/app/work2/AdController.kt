package app.work2

import alsania.PlayerSource
import android.os.Handler
import android.os.Looper
import app.playback.time.streamTypeOf
import dispatch.PlayerEventDispatcher
import source.config.SourceConfig

/**
 * Makes the ad player's source of an ad's media file URL (its type read from the URL), as the IMA
 * ad player's bridge (`player.PlayerEventBridge.loadAd`) does. `ads.SequentialAdBreakController` calls it.
 */
object AdController {
    fun createSource(url: String): PlayerSource {
        val config = SourceConfig(url, streamTypeOf(url), null, null, null, false, null, null, null, null, null, null, null, null, null, 0x7ff8)
        return PlayerSource(url, config, PlayerEventDispatcher(Handler(Looper.getMainLooper())))
    }
}
