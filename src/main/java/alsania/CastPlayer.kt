package alsania

import android.os.Handler
import app.cast.CastPlayerInterface
import app.cast.CastQueueManager
import app.cast.CastUtils
import app.playback.PlayerStore
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import dispatch.MainHandlerDispatcher
import media.config.SeekMode
import request.RequestContext

/**
 * The content player while casting: PlayerControllerProvider builds it (ComponentFactory case 23
 * registers it on the cast timeline), PlaybackStateController plays and pauses it while a cast
 * session is active, PlaylistSourceManager hands it seeks then, and CastPlaybackController holds it
 * as its content player. No file holds its body: written from those calls and the tasks
 * PlayerActionTask (0 play, else pause, a guess) and PlayerSeekTask that it posts on [handler], over
 * the connected session's RemoteMediaClient. The store, the event dispatcher and the environment
 * that the graph hands it are not read.
 */
class CastPlayer(
    private val store: PlayerStore,
    private val sourceResolver: SourceResolver,
    private val queueManager: CastQueueManager,
    private val castContext: CastContext,
    private val castPlayer: CastPlayerInterface,
    private val handler: Handler,
    private val eventBus: MainHandlerDispatcher,
    environment: PlayerEnvironment,
) : PlaybackController2, ContentPlayer {

    private fun remoteMediaClient(): RemoteMediaClient? =
        CastUtils.getConnectedSession(castContext)?.remoteMediaClient

    /** The index of the receiver's current item in its queue (-1 when it has none). */
    override fun getCurrentIndex(): Int {
        val client = remoteMediaClient() ?: return -1
        val status = client.mediaStatus ?: return -1
        return client.mediaQueue.indexOfItemWithId(status.currentItemId)
    }

    override fun getPlaybackSpeed(): Float = remoteMediaClient()?.mediaStatus?.playbackRate?.toFloat() ?: 1f

    override fun setPlaybackSpeed(speed: Float) {
        remoteMediaClient()?.setPlaybackRate(speed.toDouble())
    }

    /** Whether the active source is live; false with no active source. */
    override fun isLive(): Boolean = sourceResolver.findActiveSource()?.isLive ?: false

    override fun play() {
        handler.post(PlayerActionTask(this, 0))
    }

    override fun pause() {
        handler.post(PlayerActionTask(this, 1))
    }

    /** A seek to [time] seconds in the receiver's current item. */
    override fun seek(time: Double) {
        handler.post(PlayerSeekTask(this, time))
    }

    override fun seekTo(time: Double, flag: Boolean) {
        seek(time)
    }

    /** The receiver has no seek mode: the same seek. */
    override fun seekWithSnap(time: Double, flag: Boolean) {
        seek(time)
    }

    /** The receiver has no seek mode. */
    override fun setConfig(seekMode: SeekMode) {}

    /** A seek to [position] seconds in [source]: the cast player jumps to its queue item. */
    override fun setStartPosition(source: CastPlayerContract, position: Double) {
        handler.post { app.cast.CastPlayer.seekTo(castPlayer as app.cast.CastPlayer, source, (position * 1000.0).toLong()) }
    }

    /** Moves the receiver's playhead to [offset] seconds from the end of its live seekable range. */
    override fun timeShift(offset: Double) {
        val range = remoteMediaClient()?.mediaStatus?.liveSeekableRange ?: return
        seek(range.endTime / 1000.0 + offset)
    }

    /** Loads the playlist on the receiver again from the start of its first source and plays it. */
    override fun replay() {
        queueManager.loadQueue(RequestContext(sourceResolver.getSourcesInOrder()), getPlaybackSpeed().toDouble(), true, 0, 0.0, true)
    }

    /** The receiver reports no dropped frames. */
    override fun getDroppedFrames(): Int = 0

    /** It holds no resources of its own: the session belongs to the cast context. */
    override fun release() {}

    override fun dispose() {}

    companion object {
        @JvmStatic
        fun runPrimary(player: CastPlayer) {
            player.remoteMediaClient()?.play()
        }

        @JvmStatic
        fun runSecondary(player: CastPlayer) {
            player.remoteMediaClient()?.pause()
        }

        /** Seeks the receiver to [position] seconds. */
        @JvmStatic
        fun seekPosition(player: CastPlayer, position: Double) {
            player.remoteMediaClient()?.seek(MediaSeekOptions.Builder().setPosition((position * 1000.0).toLong()).build())
        }
    }
}
