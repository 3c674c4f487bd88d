package alsania

import app.playback.PlayerStore
import app.player5.PlaybackController as PlayerWrapper
import bridge.JsBridge
import dispatch.MainHandlerDispatcher

/**
 * The playlist's video event source (ServiceFactory case 17): keeps the two player listeners that
 * forward video events registered until dispose, and the running count of dropped frames they
 * keep on it. The first commit names it three ways and no file holds it: `SourceController`
 * (ServiceFactory's case 17, which builds it from the store, the player's event dispatcher and the
 * ExoPlayer wrapper), `PlaybackCoordinator` (position 10 of PlaybackComponentsFactory) and
 * `PlaybackOwner` (the owner whose `dispatcher` and `droppedFrames` VideoEventForwarder and
 * FirstFrameForwarder use). As the playlist's playback coordinator it also runs the first text's
 * play-state follower ([alsania.PlaybackController], built by no file, over the same three
 * inputs): the ExoPlayer's play-when-ready and ready/buffering/ended states reach the store as
 * Play/Playing/Stalled/Finished (a guess where it belongs).
 */
class PlaybackOwner(
    @JvmField val store: PlayerStore,
    @JvmField val dispatcher: MainHandlerDispatcher,
    @JvmField val player: PlayerWrapper,
) : JsBridge {
    /** Frames dropped since the playlist was loaded (VideoEventForwarder adds to it). */
    @JvmField var droppedFrames: Int = 0

    private val videoEvents = VideoEventForwarder(this)
    private val firstFrame = FirstFrameForwarder(this)
    private val playState = PlaybackController(store, dispatcher, player)

    init {
        // Dropped frames and size changes come through the analytics collector; the first
        // rendered frame through the player's listener.
        player.addVideoListener(videoEvents)
        player.addAudioListener(firstFrame)
    }

    override fun dispose() {
        player.removeVideoListener(videoEvents)
        player.removeAudioListener(firstFrame)
        playState.dispose()
    }
}
