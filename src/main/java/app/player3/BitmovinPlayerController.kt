package app.player3

import android.util.Log
import android.view.View
import com.bitmovin.player.PlayerView
import config.SdkConfig

// Starts and stops the banner's Bitmovin player.
class BitmovinPlayerController(config: SdkConfig) {
    val appId: String = config.clientId

    /** The banner player's licence key, which the loader reads under this name: the client id. */
    val licenseKey: String get() = appId

    fun resume(view: PlayerView?) {
        // A null or non-PlayerView argument fails the cast and, like player errors, is only
        // logged.
        try {
            (view as PlayerView).player?.play()
        } catch (e: Exception) {
            Log.i("BitmovinBanner", "resume error : " + e.message)
        }
    }

    fun pause(view: PlayerView?) {
        try {
            (view as PlayerView).player?.pause()
        } catch (e: Exception) {
            Log.i("BitmovinBanner", "pause error : " + e.message)
        }
    }

    fun stop(view: View?) {
        try {
            (view as PlayerView).apply {
                player?.destroy()
                // Detaches the player from the view after destroying it.
                setPlayer(null)
            }
        } catch (e: Exception) {
            Log.i("BitmovinBanner", "stop error : " + e.message)
        }
    }
}
