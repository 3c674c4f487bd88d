// Stand-in for the Bitmovin Player SDK's player view (not served by Maven Central): a plain
// FrameLayout that holds the player attached to it (the app's own player, player.events.PlayerApi);
// it draws no video.
package com.bitmovin.player

import android.content.Context
import android.widget.FrameLayout
import com.bitmovin.player.api.ui.PlayerViewConfig
import player.events.PlayerApi

class PlayerView(context: Context, player: PlayerApi?, val config: PlayerViewConfig = PlayerViewConfig()) :
    FrameLayout(context) {
    /** The player attached to the view, if any. */
    var playerApi: PlayerApi? = player
        private set

    /** The attached player, under the SDK's name for it. */
    val player: PlayerApi? get() = playerApi

    /** Attaches a player (null detaches it). */
    fun setPlayer(player: PlayerApi?) {
        playerApi = player
    }

    /** Releases the view; the player attached to it is detached. */
    fun onDestroy() {
        playerApi = null
    }
}
