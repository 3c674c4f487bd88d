package alsania

import app.mode.isRemote
import app.playback.SetPlaybackState
import app.playback2.StablePlaybackState
import app.ui.screen.M_2

/**
 * Reason of a play-when-ready change that was requested by the user
 */
private const val PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1

internal class PlayerEventListener(
    private val controller: PlaybackController
): M_2 {
    /**
     * Applies a suppression change together with the current playWhenReady, which is read on the
     * player thread.
     */
    override fun b(suppressionReason: Int) {
        if(controller.released)
            return
        // Changes are ignored while the player mode is remote.
        if(isRemote(controller.store.state2.playerMode.flow.value))
            return

        val player = controller.player
        val playWhenReady = player.runOnPlayerThread { player.playWhenReady }
        controller.handlePlaybackChange(
            state = player.playbackState,
            suppressReason = suppressionReason,
            playWhenReady = playWhenReady
        )
    }

    override fun d(reason: Int, playWhenReady: Boolean) {
        if(controller.released)
            return
        if(isRemote(controller.store.state2.playerMode.flow.value))
            return

        val player = controller.player
        // User-requested changes skip handlePlaybackChange and only update the load state.
        if(reason != PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            controller.handlePlaybackChange(
                state = player.playbackState,
                suppressReason = player.runOnPlayerThread { player.playbackSuppressionReason },
                playWhenReady = playWhenReady
            )
            // Event handlers run during handlePlaybackChange may have released the controller.
            if(controller.released)
                return
        }

        controller.handleLoadState(
            loadState = player.playbackState
        )
    }

    override fun f(loadState: Int) {
        if(controller.released)
            return
        if(isRemote(controller.store.state2.playerMode.flow.value))
            return

        // Taken before handleLoadState so that a change it makes can be detected.
        val previousPlaybackState = controller.getPlaybackState()
        controller.handleLoadState(loadState)
        if(controller.released)
            return

        // Once ready, a playback state that handleLoadState left unchanged is replaced by the
        // stable state, which ends a pending seek state.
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
