/*
 * Keeps the player screen's state as Compose state and StateFlows, and steers the engine through
 * onPlayerAction, which maps a CloseMode to a seek, resume, pause, end or exit. Most actions pass
 * through startAutoPlay, which shows the controls and, only while PLAYING, schedules
 * delayThenRefresh in stateJob. checkSegmentStart compares the engine position with the current
 * cue's binge window and starts runCountdown, whose end opens the cue's endpoint or exits. release
 * records a bookmark once and hands over to resetState.
 */
package app.playback.time

import android.app.Application
import app.login2.UiState
import android.util.Log
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.velnemex.ethanol.tv.R
import app.account.BasePageViewModel
import java.lang.Runnable
import app.di.AppContainer
import playback.ExtrasAction
import app.core.StateHolder
import app.playback.time.PlayerScreenListener as MultiplexAdapter
import app.model2.ContinueWatchingItem
import app.model2.ListSection
import app.model2.PlayerBinge
import app.model2.PlayerSection
import app.model2.ThumbnailModel
import app.login2.ReadyState
import app.player3.BitmovinEngine
import app.scheduler.UseCaseScheduler
import app.tracking.PlaybackEvent
import app.usecase.FetchProfileUseCase
import app.usecase.FetchThreadUseCase
import app.usecase.ResolveArticleUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import com.bitmovin.player.PlayerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PlayerStateViewModel(
    private val appContainer: AppContainer,
    application: Application,
    private val playerInstance: BitmovinEngine,
    useCaseScheduler: UseCaseScheduler,
    internal val getVideoPageUseCase: FetchProfileUseCase,
    internal val getLiveProgramUseCase: ResolveArticleUseCase,
    getPageSectionUseCase: FetchThreadUseCase
) : BasePageViewModel(useCaseScheduler, getPageSectionUseCase) {

    /**
     * readyStateFlow is the same MutableStateFlow as loadState, so a write through either name is
     * seen through both; errorStateFlow shares errorState the same way.
     */
    val loadState = MutableStateFlow<UiState>(ReadyState)
    val readyStateFlow = loadState
    private val errorState = MutableStateFlow<ErrorEvent>(ErrorEvent.None)
    val errorStateFlow = errorState

    internal val logTag = "PlayerStateViewModel"
    private val maxRetries = 8
    private val defaultTrackKey = "defaultTrack"
    internal val playerStatus = mutableStateOf(CloseMode.PLAY)
    private val playerListener = MultiplexAdapter(9, this)

    /**
     * A selected subtitle entry with no renderer; resetState puts the track list back to just this
     * entry, so it is never empty after a reset.
     */
    private val defaultTrackInfo = TrackInfo(
        key = defaultTrackKey,
        trackRenderer = null,
        languageName = application.getString(R.string.defaultTrackName),
        isSelected = true,
        trackType = TrackType.SUBTITLE,
        audioCodec = null
    )

    private val trackList = mutableStateOf(listOf(defaultTrackInfo))
    private val audioTracks = mutableStateOf<List<Any?>>(emptyList())
    private val subtitleTracks = mutableStateOf<List<Any?>>(emptyList())
    private val currentTitle = mutableStateOf("")
    private val currentSubtitle = mutableStateOf("")
    private val currentSection = mutableStateOf<PlayerSection?>(null)
    internal val currentVideo = mutableStateOf<PlayerSection?>(null)
    private val selectedSubtitle = mutableStateOf<TrackInfo?>(null)
    private val errorMessage = mutableStateOf<String?>(null)
    /**
     * Holds the playback state, starting at INITIAL; getSelectedLanguage returns it, and
     * startAutoPlay and checkSegmentStart only schedule work while it equals
     * PlaybackState.PLAYING.
     */
    private val selectedLanguage = mutableStateOf<PlaybackStateEvent>(PlaybackState.INITIAL)
    /**
     * Fraction of the binge window already passed, written on each countdown tick: with a 20 s
     * window and 14 s left it is (20 - 14) / 20 = 0.3.
     */
    private val progress = mutableFloatStateOf(0f)
    private val isPrefetching = mutableStateOf(false)
    private val isLoading = mutableStateOf(false)
    /**
     * Anything but NOT_STARTED keeps checkSegmentStart from starting a second countdown while the
     * position stays in the window; leaving the window puts it back to NOT_STARTED.
     */
    private var countdownState = CountdownState.NOT_STARTED
    private var maxVolume = 100f
    private val isPlayerReady = mutableStateOf(false)

    internal val isAutoPlayEnabled = mutableStateOf(true)
    internal val isPaused = mutableStateOf(true)
    private val isCountdownVisible = mutableStateOf(false)
    internal val areControlsVisible = mutableStateOf(false)
    private var isPrepared = false
    internal val idleTimeoutMs = 5000L
    private val isSeekPending = mutableStateOf(false)
    /**
     * -1 means no position is stored; pauseIfSeeking stores the engine position here and
     * resetState puts -1 back.
     */
    internal var lastPausedPosition = -1L
    internal val prefetchDelayMs = 3000L
    internal var isPlaybackStarted = false
    private val volume = mutableStateOf(0f)
    private val playerStatusText = mutableStateOf("")
    private var isFinishedReported = false
    private val tickIntervalMs = 1000L
    private var cueList: List<PlayerBinge> = emptyList()

    private var isResumed = false
    private val isEnded = mutableStateOf(false)
    /**
     * Makes release run once; loadEndpoint clears it so the release after the next load records
     * its own bookmark.
     */
    private var isReleased = false
    private var isStreamLoaded = false
    internal var isSeeking = false

    private var totalSeconds = 0

    /**
     * stateJob, segmentJob, prefetchJob and startJob are each cancelled before a new one is
     * assigned, so at most one of each is pending.
     */
    private var stateJob: Job? = null
    internal var segmentJob: Job? = null
    private var prefetchJob: Job? = null
    private var seekJob: Job? = null
    private var hideJob: Job? = null
    private var previewJob: Job? = null
    internal var pendingTrackId: String? = null
    private var startJob: Job? = null
    internal var stateHolder: StateHolder? = null

    /**
     * Every call on the helper is null-checked, so with no helper set those calls are skipped
     * while this class's own state still changes.
     */
    internal var mediaControls: PlaybackTimeHelper? = null
    private var remainingSeconds = 0
    internal var currentCue: PlayerBinge? = null
    var isBuffering = false
        internal set

    /**
     * Must be assigned before mode 9 runs or a countdown ends with no next cue, as both read
     * exitAction and run it as a Runnable.
     */
    lateinit var callbacks: PlayerCallbacks
    internal var playbackPosition = 0L

    // region Player actions

    fun onPlayerAction(mode: CloseMode) {
        // Every mode but FORCECLOSE first shows the controls and restarts the hide timer;
        // mediaControls.onAction then sees every mode, the exit mode included.
        if (mode != CloseMode.FORCECLOSE) {
            startAutoPlay()
        }
        // Branches on the enum's ordinal, so reordering CloseMode's constants changes which branch
        // each mode takes.
        when (mode.ordinal) {
            // seek back 10 s
            2 -> {
                // The pending flag goes up before the 10 s step, so isSeekingNow is true during
                // the seek and checkSegmentStart does not start a countdown meanwhile.
                setSeekPending(true)
                mediaControls?.seekBy(-10000L)
            }
            // seek forward 10 s
            3 -> {
                setSeekPending(true)
                mediaControls?.seekBy(10000L)
            }
            4 -> playerInstance.resumePlayback()
            5 -> playerInstance.pausePlayback()
            6 -> {
                setControlsVisible(false)
                viewModelScope.launch {
                }
            }
            7 -> {
                setControlsVisible(false)
                viewModelScope.launch {
                }
            }
            // Marks the video ended and records an ExtrasAction keyed by the current video's id,
            // falling back to an empty id when no video is set.
            8 -> {
                viewModelScope.launch {
                }
                isEnded.value = true
                startAutoPlay()
                val actionHistory = appContainer.actionHistory
                val video = currentVideo.value
                val keyId = video?.id ?: ""
                actionHistory.record(
                    ExtrasAction(
                        mapOf("assetId" to keyId),
                        0
                    )
                )
            }
            9 -> {
                // Release comes before the exit callback, so the bookmark is recorded and the
                // engine freed before the screen is left.
                release()
                (callbacks.exitAction as Runnable).run()
            }
            else -> {}
        }
        mediaControls?.onAction(mode)
    }

    private fun startPrefetch() {
        prefetchJob?.cancel()
        prefetchJob = viewModelScope.launch(Dispatchers.Main) {
            delayThenCheckUpdate()
        }
    }

    fun restartSegmentJob() {
        segmentJob?.cancel()
        segmentJob = viewModelScope.launch(Dispatchers.Main) {
            delayThenRefreshHandler()
        }
    }

    internal fun startAutoPlay() {
        // During a seek, or while the error is Blocking or Recoverable, nothing changes. Otherwise
        // the old job is cancelled even when not PLAYING, so the controls then stay shown with no
        // hide scheduled.
        if (isSeeking) return
        if (errorState.value is ErrorEvent.Blocking || errorState.value is ErrorEvent.Recoverable) return

        stateJob?.cancel()
        setControlsVisible(true)
        if (getSelectedLanguage() == PlaybackState.PLAYING) {
            stateJob = viewModelScope.launch(Dispatchers.Main) {
                delayThenRefresh()
            }
        }
    }

    private fun finishCountdown() {
        // Sets SKIPPED, so after runCountdown's FINISHED the state ends as SKIPPED. From
        // runCountdown this cancels the very job running it, yet the rest still runs because
        // nothing here suspends.
        skipCountdown()
        val cue = currentCue
        if (cue != null) {
            isCountdownVisible.value = true
            openStream(cue.endpoint.toString())
        } else {
            (callbacks.exitAction as Runnable).run()
        }
    }

    /**
     * The window runs from timing to timing plus duration, in seconds, checked against the engine
     * position in ms: timing 600 and duration 20 give 600000 up to but not including 620000.
     */
    internal fun checkSegmentStart() {
        val cue = currentCue ?: return
        val duration = cue.bingeConfig
        val resultCache = playerInstance.getCurrentPositionMs()
        val startTimeMs = duration.timing * 1000L
        val endTimeMs = startTimeMs + duration.duration * 1000L

        if (resultCache >= startTimeMs && resultCache < endTimeMs &&
            getSelectedLanguage() == PlaybackState.PLAYING && !isSeekingNow()
        ) {
            if (countdownState != CountdownState.NOT_STARTED) return

            val currentPosition = playerInstance.getCurrentPositionMs()
            val activeCue = currentCue ?: return
            val segment = activeCue.bingeConfig

            countdownState = CountdownState.IN_PROGRESS
            // Whole seconds already past the window start, truncated: at 605900 ms with timing 600
            // this gives 5, so 20 - 5 = 15 seconds remain.
            val elapsedSeconds = (currentPosition - segment.timing * 1000L) / 1000L
            val total = (segment.duration - elapsedSeconds).toInt()
            // A non-positive total is stored as 0, which makes runCountdown finish at once without
            // waiting.
            val remaining = if (total > 0) total else 0
            remainingSeconds = remaining
            totalSeconds = remaining

            resetStatus()
            // Set after resetStatus, which writes INFO, so SUBTITLE is the status that stays.
            playerStatus.value = CloseMode.SUBTITLE
            viewModelScope.launch {
            }
            startAutoPlay()

            startJob?.cancel()
            startJob = viewModelScope.launch(Dispatchers.Main) {
                runCountdown()
            }
            viewModelScope.launch {
            }
        } else if (countdownState != CountdownState.NOT_STARTED) {
            startJob?.cancel()
            countdownState = CountdownState.NOT_STARTED
        }
    }

    private fun skipCountdown() {
        countdownState = CountdownState.SKIPPED
        startJob?.cancel()
        remainingSeconds = 0
    }

    // Ticks the countdown once per second and opens the next video when it reaches zero
    internal suspend fun runCountdown() {
        // Returns without any change when there is no cue; with nothing left it ends the countdown
        // before the first delay.
        val config = currentCue?.bingeConfig ?: return
        if (remainingSeconds <= 0) {
            countdownState = CountdownState.FINISHED
            finishCountdown()
            return
        }
        delay(tickIntervalMs)
        while (true) {
            remainingSeconds--
            val totalDuration = config.duration.toFloat()
            // Uses the whole window length, so a countdown entered midway shows a progress well
            // above zero after its first tick.
            progress.floatValue = (totalDuration - remainingSeconds) / totalDuration
            if (remainingSeconds <= 0) {
                countdownState = CountdownState.FINISHED
                finishCountdown()
                return
            }
            delay(tickIntervalMs)
        }
    }

    // Public setters / getters

    fun setSeeking(seeking: Boolean) {
        // The flag is set before startAutoPlay runs, so ending a seek is not blocked by the
        // isSeeking check inside it.
        isSeeking = seeking
        if (seeking) {
            setControlsVisible(false)
            startPrefetch()
        } else {
            startAutoPlay()
        }
        if (seeking) {
            viewModelScope.launch {
            }
        } else {
            viewModelScope.launch {
            }
        }
    }

    fun setControlsVisible(visible: Boolean) {
        areControlsVisible.value = visible
    }

    fun getCurrentVideo() = currentVideo.value

    fun setVolume(vol: Float) {
        volume.value = vol
    }

    fun getVolume() = volume.value

    fun getPlayerStatus() = playerStatus.value

    fun getSelectedLanguage(): PlaybackStateEvent {
        return selectedLanguage.value
    }

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    fun isEnded() = isEnded.value

    fun isLoadingNow() = isLoading.value

    /**
     * Reads the seek-pending flag, which is separate from isSeeking set by setSeeking.
     */
    fun isSeekingNow() = isSeekPending.value

    fun setSeekPending(pending: Boolean) {
        isSeekPending.value = pending
    }

    fun isLive(): Boolean = getCurrentVideo()?.videoInfo?.isLive == true

    fun loadEndpoint(endpoint: String) {
        // Cleared so release can run again for this load; the listener is attached before the load
        // coroutine is launched.
        isReleased = false
        playerInstance.adapter = playerListener
        viewModelScope.launch(Dispatchers.Main) {
            loadDataCoroutine(endpoint)
        }
    }

    /**
     * Calls the engine's release directly, not this class's, so no bookmark is recorded and
     * resetState is skipped; a null endpoint loads as an empty string.
     */
    fun openStream(endpoint: String?) {
        isPlaybackStarted = false
        isStreamLoaded = false
        playerInstance.release()
        loadEndpoint(endpoint ?: "")
    }

    fun resetStatus() {
        playerStatus.value = CloseMode.INFO
        viewModelScope.launch {
        }
        isEnded.value = false
        startAutoPlay()
    }

    fun pauseIfSeeking() {
        // Only acts while a seek is pending: it stops segmentJob, clears the flag, stores the
        // engine position and asks the helper to seek to the chosen progress.
        if (!isSeekingNow()) return
        segmentJob?.cancel()
        setSeekPending(false)
        lastPausedPosition = playerInstance.getCurrentPositionMs()
        mediaControls?.seekToProgress()
    }

    fun increaseVolume() {
        // Each step sets the seek-pending flag and restarts segmentJob, so checkSegmentStart holds
        // off while steps keep coming.
        setSeekPending(true)
        val current = getVolume()
        val step = 2f
        val max = maxVolume
        // Clamped at maxVolume: 99 becomes 100, while 50 becomes 52.
        if (current + step > max) {
            setVolume(max)
        } else {
            setVolume(getVolume() + step)
        }
        restartSegmentJob()
        mediaControls?.onProgressIncreased()
    }

    fun decreaseVolume() {
        setSeekPending(true)
        val current = getVolume()
        val step = 2f
        if (current - step < 0f) {
            setVolume(0f)
        } else {
            setVolume(getVolume() - step)
        }
        restartSegmentJob()
        mediaControls?.onProgressDecreased()
    }

    fun release() {
        // Runs once per load; the bookmark holds the current video, or an empty string when none,
        // with the last set position. An engine failure below is only logged, so resetState still
        // runs.
        if (isReleased) return
        isReleased = true

        val actionHistory = appContainer.actionHistory
        val bookmark = PlaybackEvent(
            getCurrentVideo() ?: "",
            playbackPosition,
            6
        )
        actionHistory.record(bookmark)

        try {
            playerInstance.release()
        } catch (e: Exception) {
            Log.e(logTag, "Cannot release player ${e.message}", null)
        }
        resetState()
    }

    fun resetState() {
        // Restores the defaults for the next video; stateJob, prefetchJob and isReleased are left
        // as they are.
        segmentJob?.cancel()
        lastPausedPosition = -1L
        segmentJob = null
        previewJob?.cancel()
        previewJob = null
        viewModelScope.launch {
        }
        startJob?.cancel()
        pendingTrackId = null
        countdownState = CountdownState.NOT_STARTED
        isBuffering = false
        isCountdownVisible.value = false
        trackList.value = listOf(defaultTrackInfo)
        audioTracks.value = emptyList()
        subtitleTracks.value = emptyList()
        isEnded.value = false
        mediaControls?.reset()
        isPrefetching.value = false
        setLoading(false)
        isPlaybackStarted = false
    }

    // Read by the playback/time jobs and the live and VOD helpers.
    internal val player2: BitmovinEngine get() = playerInstance
    internal val _playerUiState = MutableStateFlow(PlayerUiState.Hidden)
    internal var liveProgress = 0f
    internal val isTimeShifted = mutableStateOf(false)
    internal val canSeekBack = mutableStateOf(false)
    internal val isLiveShifted = mutableStateOf(false)
    internal val currentTimeText = mutableStateOf("")
    internal val endTimeText = mutableStateOf("")
    internal val thumbnail = mutableStateOf<ThumbnailModel?>(null)
    internal val currentRecommendations = mutableStateOf<ListSection?>(null)
    /** The continue-watching entries that the screen hands over, to resume a video where it was left. */
    var watchProgress: List<ContinueWatchingItem>? = null
    // A player error was reported (set by PlayerScreenListener.onError, the first commit's
    // MultiplexAdapter `hasError`): the page load keeps the error instead of its loading state.
    internal var skipLoadingState = false

    fun setPlaybackPosition(position: Long) {
        playbackPosition = position
    }

    // Read by BitmovinEngine.onPlaybackState: the 15-minute pause timeout, the playback state,
    // the next episode.
    internal var countdownJob: Job? = null
    /**
     * Names the engine's callbacks use for members above; playNext goes through finishCountdown,
     * so it opens the next cue or exits just as the countdown's end does.
     */
    internal val playbackState get() = selectedLanguage
    internal val engine get() = playerInstance
    internal val nextItem get() = currentCue
    internal fun currentState() = getSelectedLanguage()
    internal fun shouldStayPaused() = isLoadingNow()
    internal fun playNext() = finishCountdown()

    /**
     * The 15-minute pause prompt that [releaseAfterTimeoutJob] shows through [isPaused]; the engine
     * hides it on every playback state but a pause (a guess from the job's order: show, then close).
     */
    internal inner class PausePrompt {
        fun setVisible(visible: Boolean) {
            isPaused.value = visible
        }
    }

    /**
     * Each call returns a new PausePrompt, but all of them write the same isPaused state.
     */
    internal fun getPlayerController() = PausePrompt()

    /** The action waiting on the player, cleared by every playback state (nothing sets one yet). */
    internal val pendingAction = mutableStateOf<(() -> Unit)?>(null)

    /** The login, parental or geo check refused the video: the screen shows it as unavailable. */
    fun onAccessDenied() {
        viewModelScope.launch { emitContentUnavailable() }
    }

    // Read and set by setupPlayer (PlayerSetupJob): the endpoint load it started, the endpoint a
    // reload reuses, the player view it built, and the block that stops it from loading (nothing
    // sets one yet; a blocked load is shown as unavailable, as a refused video is).
    internal var loadJob: Job? = null
    internal var reloadChannelId: String? = null
    internal val playerViewFlow = MutableStateFlow<PlayerView?>(null)
    internal var loadBlocked = false
    internal suspend fun onLoadBlocked() = emitContentUnavailable()
}

/**
 * The player screen's view model is one class, [PlayerStateViewModel] (the name its log tag and
 * its Java callers give); the Kotlin callers name it PlayerViewModel.
 */
typealias PlayerViewModel = PlayerStateViewModel
