/*
 * Wraps a Bitmovin player and its view behind millisecond-based calls for position, duration,
 * seeking, time shift and thumbnails, converting to and from the player's seconds. Playback state
 * events go to onPlaybackState, which drives the PlayerStateViewModel reached through adapter: it
 * updates the observable state, arms or cancels the idle countdown, and moves to the next item or
 * exits at the end. The map methods turn track lists into MediaEntry or VideoEntry rows, each
 * flagged by the source's current selection. release tears down the job, player and view, and
 * after that the player-backed calls return zero or do nothing because player is null.
 */
package app.player3

import alsania.PlayerSource
import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlin.concurrent.thread
import app.di.AppContainer
import app.model2.PlayerSection
import app.model2.ThumbnailModel
import app.playback.AudioKind
import app.playback.MediaEntry
import app.playback.time.PlaybackState
import app.playback.time.PlaybackStateEvent
import app.playback.VideoEntry
import app.playback.time.PlayerStateViewModel
import app.playback.time.releaseAfterTimeoutJob
import app.track.AudioTrack2
import app.util5.AppHelpers
import app.nav.HostController
import app.playback.time.PlayerScreenListener as MultiplexAdapter
import kotlinx.coroutines.Job
import com.bitmovin.player.PlayerView
import com.bitmovin.player.SubtitleView
import config.SdkConfig
import media.subtitles.SubtitleTrack
import media.quality.VideoQuality
import kotlinx.coroutines.launch
import logging.Logger2
import player.events.PlayerImpl

class BitmovinEngine(
    val context: Context,
    appContainer: AppContainer,
    config: SdkConfig,
    val adsUrlResolver: AdUrlResolver
) {

    init {
        Logger2.log("BitmovinEngine", "Initializing Bitmovin PlayerHelper")
        // Init blocks run in declaration order, so this engine is handed to the background lookup
        // before the properties declared below have been initialized.
        thread(block = UserAgentLookup(this))
    }

    var playerView: PlayerView? = null
    var player: PlayerImpl? = null
    val analyticsListener = AnalyticsEventListener(appContainer.actionHistory)
    val clientId: String = config.clientId

    var adapter: MultiplexAdapter? = null

    var currentSection: PlayerSection? = null

    var timeShiftEnabled = false

    var timeShift = 0.0

    var seekPending = false

    var subtitleView: SubtitleView? = null
    /**
     * Read in onPlaybackState, where a pause is reported to stateHolder only while this is false.
     */
    var hasStarted = false
    var tracksAudio: List<AudioTrack2> = listOf()
    var tracksSubtitle: List<SubtitleTrack> = listOf()
    var tracksVideo: List<VideoQuality> = listOf()
    /**
     * Cancelled and cleared in release.
     */
    var job: Job? = null

    val playerEventHandler = EngineEventListener(this)

    /**
     * The player's time in seconds is truncated to whole seconds before scaling, so 12.7 s gives
     * 12000 ms rather than 12700, and it gives 0 without a player.
     */
    fun getCurrentPositionMs(): Long {
        return ((player?.getCurrentTime()?.toLong() ?: 0L) * 1000)
    }

    /**
     * Same truncation as the position, so a duration of 95.9 s reports 95000 ms.
     */
    fun getDurationMs(): Long {
        return (player?.getDuration()?.toLong() ?: 0L) * 1000
    }

    fun getThumbnailAt(l: Long): ThumbnailModel {
        // Thumbnails are looked up by whole seconds
        val thumbnail =
            player?.getSource()?.let {
                (it as PlayerSource).getThumbnail((l / 1000).toDouble())
            }
        // With no player or no thumbnail at that second, the model gets a null uri and a null x.
        val x = ThumbnailModel(thumbnail?.uri,  thumbnail?.x)
        return x
    }

    /**
     * The player's maximum time shift is taken as an absolute value, so -300.5 s becomes 300 s and
     * then 300000 ms, and it is 0 without a player.
     */
    fun getMaxTimeShiftMs(): Long {
        return((player?.getMaxTimeShift()?.let { kotlin.math.abs(it) }?.toLong() ?: 0L) * 1000)
    }

    fun pausePlayback() {
        if (player?.isPlaying() == true)
            player?.pause()
    }
    fun resumePlayback() {
        // Play is skipped only while the player reports a stall. With no player the check passes,
        // but the safe call then does nothing.
        if (player?.isStalled() != true)
            player?.play()
    }

    /**
     * The job is cancelled before the player is destroyed, and the player is destroyed before the
     * view. The adapter's target must be a PlayerStateViewModel, otherwise the cast throws, and
     * its current cue is cleared.
     */
    fun release(){
        job?.cancel()
        job = null
        player?.destroy()
        player = null

        playerView?.onDestroy()

        playerView = null

        adapter?.let { (it.target as PlayerStateViewModel).currentCue = null }
        currentSection = null
    }

    /**
     * Any positive offset is negated, so both 30000 and -30000 shift by -30.0 seconds.
     */
    fun timeShiftBy( l: Long) {
        var l1 = l
        if (l1 > 0) l1 = -l1
        player?.timeShift(l1 / 1000.0)

    }

    /**
     * Clamps the target into the range from 0 to the duration in ms, then converts it back to
     * seconds. With a 60 s duration, -5000 seeks to 0.0 and 90000 seeks to 60.0.
     */
    fun seekTo(l: Long) {
        player?.let {
            var duration = it.getDuration()*1000
            var l1 = l.toDouble()
            if (l1 < 0) l1 = 0.0
            if (l1 > duration) l1 = duration
            player?.seek(l1/1000.0)
        }

    }

    /**
     * Acts only when an adapter is set. Every event first cancels the view model's countdown. A
     * pause starts a new countdown with releaseAfterTimeoutJob, and any other event hides the
     * player controller. pendingAction is cleared before the event is dispatched.
     */
    fun onPlaybackState(event: PlaybackStateEvent) {

        adapter?.let { adapter ->
            val isPaused = event == PlaybackState.PAUSED
            val viewModel = adapter.target as PlayerStateViewModel
            viewModel.countdownJob?.cancel(null)

            if (isPaused) {
                viewModel.countdownJob = viewModel.viewModelScope.launch { viewModel.releaseAfterTimeoutJob() }
            } else {
                viewModel.getPlayerController().setVisible(false)
            }

            viewModel.pendingAction.value = null
            val playbackState = viewModel.playbackState
            if (event == PlaybackState.STOPPED) {
                playbackState.value = PlaybackState.STOPPED
            } else if (event == PlaybackState.ENDED) {
                // At the end, the next item plays if one is queued, otherwise the exit callback
                // runs.
                if (viewModel.nextItem == null) {
                    viewModel.callbacks.exitAction.run()
                } else {
                    viewModel.playNext()
                }
            } else if (event == PlaybackState.PLAYING) {
                // A PLAYING event while the view model wants to stay paused is answered by pausing
                // again, with no state change. Otherwise, state and autoplay change only on an
                // actual transition.
                if (viewModel.shouldStayPaused()) {
                    viewModel.engine.pausePlayback()
                } else if (viewModel.currentState() != PlaybackState.PLAYING) {
                    playbackState.value = PlaybackState.PLAYING
                    viewModel.isPlaybackStarted = true
                    viewModel.startAutoPlay()
                }
            } else if (event == PlaybackState.PAUSED) {
                if (viewModel.currentState() != PlaybackState.PAUSED) {
                    playbackState.value = PlaybackState.PAUSED
                    viewModel.startAutoPlay()
                    // The pause is reported only after playback has begun, while the engine's
                    // hasStarted is still false and no track switch is pending.
                    if (viewModel.isPlaybackStarted && !viewModel.engine.hasStarted && viewModel.pendingTrackId == null) {
                        viewModel.stateHolder?.notifyPaused()
                    }
                }
            } else if (event == PlaybackState.BUFFERING) {
                // Buffering is only logged and leaves the playback state unchanged.
                Logger2.log(viewModel.logTag, "start buffering")
            }
        }
    }

    /**
     * Keeps the input order. A track is selected when it equals the source's current audio format,
     * and with no player nothing is selected.
     */
    fun mapAudioTracks(list: List<AudioTrack2>): ArrayList<Any> {
           return ArrayList<Any>(list.size).apply {
            list.forEach {
                add(
                    MediaEntry(
                        id = it.id,
                        language = it.language,
                        label = it.label,
                        selected = it == player?.getSource()?.let { s ->
                            (s as PlayerSource).currentAudioFormat
                        },
                        kind = AudioKind.AUDIO,
                        raw = it
                    )
                )
            }
        }
    }

    fun mapVideoTracks(list: List<VideoQuality>): ArrayList<Any> {
        // Orders qualities by ascending bitrate, so 3000000, 800000, 1500000 become 800000,
        // 1500000, 3000000. The same bitrate also fills averageBitrate.
        val sorted = list.sortedBy { it.bitrate }
        return ArrayList<Any>(sorted.size).apply {
            sorted.forEach {
                add(
                    VideoEntry(
                        id = it.id,
                        label = it.label,
                        bitrate = it.bitrate,
                        averageBitrate = it.bitrate,
                        frameRate = it.frameRate,
                        width = it.width,
                        height = it.height,
                        selected = it == player?.getSource()?.let { s ->
                            (s as PlayerSource).selectedVideoQuality
                        },
                        isAd = false,
                        raw = it
                    )
                )
            }
        }
    }

    /**
     * Same shape as mapAudioTracks, but selection is compared against the source's subtitle track
     * and the kind is SUBTITLE.
     */
    fun mapSubtitleTracks(list: List<SubtitleTrack>): ArrayList<Any> {
        return ArrayList<Any>(list.size).apply {
            list.forEach {
                add(
                    MediaEntry(
                        id = it.id,
                        language = it.language,
                        label = it.label,
                        selected = it == player?.getSource()?.let { s ->
                            (s as PlayerSource).subtitleTrack
                        },
                        kind = AudioKind.SUBTITLE,
                        raw = it
                    )
                )
            }
        }
    }

}
