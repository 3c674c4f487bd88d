package engine

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.playback.time.PlayerViewModel

/** The player screen's video surface, drawn under its overlays by `app.utils.keyHandledPlayer`. */
object PlayerSurfaces {
    /** Shows the player view that the screen's setup (PlayerSetupJob) built; nothing until it has one. */
    @Composable
    fun VideoSurface(player: PlayerViewModel) {
        val playerView by player.playerViewFlow.collectAsState()
        playerView?.let { view ->
            key(view) {
                AndroidView(factory = { view }, modifier = Modifier.fillMaxSize())
            }
        }
    }
}
