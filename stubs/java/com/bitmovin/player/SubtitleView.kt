// Stand-in for the player SDK's subtitle view (not served by Maven Central): a plain FrameLayout
// beside the player view that keeps the player it shows cues of and the style it was asked for;
// it draws no cues.
package com.bitmovin.player

import android.content.Context
import android.widget.FrameLayout
import player.events.PlayerApi

class SubtitleView(context: Context) : FrameLayout(context) {
    var attachedPlayer: PlayerApi? = null
        private set

    /** True once the user's default caption style and text size are asked for. */
    var usesUserStyle = false
        private set
    var usesUserTextSize = false
        private set

    fun setPlayer(player: PlayerApi?) {
        attachedPlayer = player
    }

    fun setUserDefaultStyle() {
        usesUserStyle = true
    }

    fun setUserDefaultTextSize() {
        usesUserTextSize = true
    }
}
