package alsania

import androidx.media3.exoplayer.SeekParameters
import app.ads.flow.SeekRequester
import app.playback.PlayerStore
import dispatch.MainHandlerDispatcher
import media.config.SeekMode
import session.SessionContext

/**
 * The content player of local playback: the playlist component's ComponentFactory4 id 1, which
 * the first text's ComponentFactory case 21 registers on the playlist's time-shift controller
 * under this name. PlaybackStateController plays and pauses it while no cast session is active,
 * PlaylistSourceManager hands it a seek in a given source, the time-shift controller asks it
 * whether the content is live, the cast reporter reads its speed. No file holds its body: written
 * from those calls, over the player's ExoPlayer wrapper, the store's seek actions
 * ([seekRequester], a seek in a source) and [seekHandler] (a position in the live window).
 * ImaAdPlayer holds it as its content player (alsania.ContentPlayer), which replays content
 * that has finished. The session and the environment that the graph hands it are not read.
 */
class SourceLoader internal constructor(
    sessionContext: SessionContext,
    private val store: PlayerStore,
    private val eventBus: MainHandlerDispatcher,
    environment: PlayerEnvironment,
    private val exoPlayer: app.player5.PlaybackController,
    private val sourceResolver: SourceResolver,
    private val seekHandler: SeekHandler,
    private val seekRequester: SeekRequester,
) : PlaybackController2, ContentPlayer {

    /** The index of the playing item in the ExoPlayer's playlist. */
    override fun getCurrentIndex(): Int = exoPlayer.getCurrentWindowIndex()

    override fun getPlaybackSpeed(): Float = exoPlayer.runBlocking { exoPlayer.player.playbackParameters.speed } as Float

    override fun setPlaybackSpeed(speed: Float) {
        exoPlayer.runBlocking { exoPlayer.player.setPlaybackSpeed(speed) }
    }

    /** Whether the active source is live; false with no active source. */
    override fun isLive(): Boolean = sourceResolver.findActiveSource()?.isLive ?: false

    /**
     * Playing allows loading: ResumePlayback (which no other file dispatches) sets the store's
     * flag that the load control reads as its `enabled` (BufferSettingsController), so the
     * ExoPlayer buffers the media it was handed (a guess: the first play is the resume).
     */
    override fun play() {
        store.dispatch(app.playback.ResumePlayback.INSTANCE)
        exoPlayer.runBlocking { exoPlayer.player.playWhenReady = true }
    }

    override fun pause() {
        exoPlayer.runBlocking { exoPlayer.player.playWhenReady = false }
    }

    /** A seek by the user to [time] seconds in the active source. */
    override fun seek(time: Double) {
        seekTo(time, true)
    }

    /** A seek to [time] seconds in the active source; [flag] tells a seek of the user's. */
    override fun seekTo(time: Double, flag: Boolean) {
        seekRequester.postSeek(sourceResolver.requireActiveSource() as CastPlayerContract, time, flag)
    }

    /**
     * The same seek landing on the closest sync frame (no caller yet); the ExoPlayer keeps
     * snapping until [setConfig] sets a seek mode again.
     */
    override fun seekWithSnap(time: Double, flag: Boolean) {
        exoPlayer.runBlocking { exoPlayer.player.setSeekParameters(SeekParameters.CLOSEST_SYNC) }
        seekTo(time, flag)
    }

    /** Exact is the only seek mode. */
    override fun setConfig(seekMode: SeekMode) {
        val parameters = when (seekMode) {
            SeekMode.Exact -> SeekParameters.EXACT
        }
        exoPlayer.runBlocking { exoPlayer.player.setSeekParameters(parameters) }
    }

    /** A seek to [position] seconds in [source], which need not be the active one. */
    override fun setStartPosition(source: CastPlayerContract, position: Double) {
        seekRequester.postSeek(source, position, true)
    }

    /** Moves the playhead to [offset] seconds from the live edge of the active source. */
    override fun timeShift(offset: Double) {
        seekHandler.seekToPosition(offset, true)
    }

    /**
     * Plays the playlist again from the start of its first source: a seek there, then play
     * through the store (as a play on the player does).
     */
    override fun replay() {
        val first = sourceResolver.getSourcesInOrder().firstOrNull() ?: return
        seekRequester.postSeek(first as CastPlayerContract, 0.0, false)
        app.playback.dispatchPlay(store, eventBus)
    }

    /** The video frames the ExoPlayer's decoder dropped (0 before a video decoder ran). */
    override fun getDroppedFrames(): Int =
        exoPlayer.runBlocking { exoPlayer.player.videoDecoderCounters?.droppedBufferCount ?: 0 } as Int

    /** It holds no resources of its own: the ExoPlayer belongs to the player. */
    override fun release() {}

    override fun dispose() {}
}
