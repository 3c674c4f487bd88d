/*
 * Forwards player callbacks to a PlaybackController by turning play-when-ready, suppression and
 * playback-state changes into calls to handlePlaybackChange and handleLoadState. Each callback
 * returns early once the controller is released or while a remote connection is active. It checks
 * released again after a handler runs, because the events that handler dispatches may unload the
 * player. When a READY state leaves the playback state unchanged, the listener sets the playback
 * state to stable.
 */
package alsania

import app.caststate.isCastActive as isRemote
import connection.ConnectionState
import app.playback.SetPlaybackState
import app.playback2.StablePlaybackState
import androidx.media3.common.Player.Listener

/**
 * Reason of a play-when-ready change that was requested by the user
 */
private const val PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1

internal class PlayerEventListener(
    private val controller: PlaybackController
): Listener {
    override fun onPlaybackSuppressionReasonChanged(suppressionReason: Int) {
        if(controller.released)
            return
        if(isRemote(controller.store.reducer.remoteConnectionState.state.value as ConnectionState))
            return

        val player = controller.player
        val playWhenReady = player.runBlocking { player.player.playWhenReady } as Boolean
        controller.handlePlaybackChange(
            state = player.runBlocking { player.player.playbackState } as Int,
            suppressReason = suppressionReason,
            playWhenReady = playWhenReady
        )
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if(controller.released)
            return
        if(isRemote(controller.store.reducer.remoteConnectionState.state.value as ConnectionState))
            return

        val player = controller.player
        // A user-requested change skips handlePlaybackChange and only re-evaluates the load state;
        // any other reason runs both handlers in turn.
        if(reason != PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            controller.handlePlaybackChange(
                state = player.runBlocking { player.player.playbackState } as Int,
                suppressReason = player.runBlocking { player.player.playbackSuppressionReason } as Int,
                playWhenReady = playWhenReady
            )
            // Handlers of the events dispatched by handlePlaybackChange may have released the
            // controller, so this stops before the player is read again.
            if(controller.released)
                return
        }

        controller.handleLoadState(
            loadState = player.runBlocking { player.player.playbackState } as Int
        )
    }

    override fun onPlaybackStateChanged(loadState: Int) {
        if(controller.released)
            return
        if(isRemote(controller.store.reducer.remoteConnectionState.state.value as ConnectionState))
            return

        // This is captured before handleLoadState so that the READY check below can tell whether
        // that call already replaced the playback state.
        val previousPlaybackState = controller.getPlaybackState()
        controller.handleLoadState(loadState)
        if(controller.released)
            return

        if(
            loadState == PLAYER_STATE_READY &&
            controller.getPlaybackState() == previousPlaybackState
        ) {
            controller.store.dispatch(
                SetPlaybackState(
                    StablePlaybackState
                )
            )
        }
    }
}
