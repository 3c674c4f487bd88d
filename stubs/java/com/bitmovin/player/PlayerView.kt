// Stand-in for the Bitmovin Player SDK's player view (not served by Maven Central): a plain
// FrameLayout that holds the player attached to it; it draws no video.
package com.bitmovin.player

import android.content.Context
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.PlayerViewConfig

class PlayerView(context: Context, player: Player?, val config: PlayerViewConfig = PlayerViewConfig()) :
    FrameLayout(context) {
    var player: Player? = player

    /** Releases the view; the player attached to it is detached. */
    fun onDestroy() {
        player = null
    }
}
