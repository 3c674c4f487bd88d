// Stand-in for the Bitmovin Player SDK's player view (not served by Maven Central): a plain
// FrameLayout that holds the player attached to it; it draws no video. It takes either the
// banner's stand-in player or the app's own player (player.events.PlayerApi).
package com.bitmovin.player

import android.content.Context
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.PlayerViewConfig
import player.events.PlayerApi

class PlayerView(context: Context, player: Any?, val config: PlayerViewConfig = PlayerViewConfig()) :
    FrameLayout(context) {
    var player: Player? = player as? Player

    /** The app's own player attached to the view, if that is what it was given. */
    var playerApi: PlayerApi? = player as? PlayerApi
        private set

    /** Attaches the app's own player (null detaches it). */
    fun setPlayer(player: PlayerApi?) {
        playerApi = player
    }

    /** Releases the view; the player attached to it is detached. */
    fun onDestroy() {
        player = null
        playerApi = null
    }
}
