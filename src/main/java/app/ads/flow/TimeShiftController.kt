/*
 * Reports live playback timing and keeps a live stream's time shift within its limits. An init
 * coroutine watches the active source's content state. Whenever that state turns live, it starts
 * two jobs: a 100 ms poll that pushes the current time shift to the position reader and reacts to
 * an exceeded DVR window, and a collector that re-checks the sync thresholds on each track state
 * change. Both jobs are cancelled on the next switch, and dispose cancels the whole scope.
 * registerListener must run before getDuration or a threshold check, since both read the lateinit
 * playback service.
 */
package app.ads.flow

import alsania.PlaybackController2
import alsania.PlayerEnvironment
import alsania.SourceResolver
import app.playback.PlaybackState
import app.playback.PlayerStore
import app.playback.config.TargetSynchronizationConfig
import app.playback.events.DvrWindowExceededEvent
import app.player5.PlaybackController
import app.player5.TimelineUtils
import app.ads.flow.Timeline as TimeService
import alsania.PlayerSource
import androidx.media3.common.util.Util
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import media.ads.factory.PlaybackMetadata
import dispatch.MainHandlerDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import diagnostics.reportIncorrectApiUsage as warn
import media.model.MediaType
import scope.ServiceScope
import session.SessionContext
import scope.createLogger
import kotlin.math.min

class TimeShiftController(
    context: SessionContext,
    private val serviceRegistry: PlayerStore,
    private val logger: MainHandlerDispatcher,
    private val latencySettings: PlayerEnvironment,
    private val propertyStore: PlaybackController,
    private val timeShiftState: SourceHolder,
    private val pollingSource: PlaybackPositionReader,
    private val playerSource: SourceResolver
) : TimeService {
    /**
     * Holds the running position poll so the next live state change can cancel it.
     */
    private var pollingJob: Job? = null

    private var seekJob: Job? = null

    private lateinit var playbackService: PlaybackController2

    private val coroutineScope: ServiceScope = context.createLogger("DefaultTimeService")

    init {
        coroutineScope.launch {
            // Restarts the position polling and the time shift check on every live state change.
            serviceRegistry.getSnapshot().sourceState.state.filterNotNull().flatMapLatest { id -> serviceRegistry.createSession(PlaybackState::class, id).contentState.state.map { it is LiveWindowInformation } }.distinctUntilChanged().collectLatest { isLive ->
                pollingJob?.cancel()
                seekJob?.cancel()
                if (isLive) {
                    pollingJob = launch {
                        while (isActive) {
                            pollingSource.seek(getTimeShiftPosition())
                            if (isDvrWindowExceeded()) {
                                logger.dispatchEvent(DvrWindowExceededEvent())
                            }
                            // On an exceeded window the reader is moved to the target latency, and
                            // cancel() stops this polling coroutine, so the delay below throws and
                            // the loop ends.
                            if (isDvrWindowExceeded()) {
                                pollingSource.seek(getLatencyMeasurement()?.targetLatency)
                                cancel()
                            }
                            delay(100)
                        }
                    }
                    seekJob = launch {
                        serviceRegistry.getSnapshot().trackStateRef.state.collect {
                            resetTimeShiftIfNeeded()
                        }
                    }
                }
            }
        }
    }

    // Sets the time shift back to 0 when the sync thresholds of the target synchronization call for it.
    private suspend fun resetTimeShiftIfNeeded() {
        // Seconds behind the live edge, taken from the player's live offset; any missing input
        // ends the check without seeking.
        val timeshiftPosition = getTimeShiftPosition() ?: return
        val state = timeShiftState

        val currentPosition = pollingSource.getPosition() ?: return
        val bufferedPosition = pollingSource.getDuration() ?: return

        val forwardSync = getLatencyMeasurement()?.catchupConfig
        val backwardSync = getLatencyMeasurement()?.fallbackConfig
        // Fails if registerListener has not been called yet, because this property is lateinit.
        val service = playbackService
        // Ahead of the position, the catch-up config decides. Inside its threshold nothing
        // happens, and past the buffered position it seeks. Otherwise it seeks when the remaining
        // gap is at most the lower audio or video seek level minus 0.5. Time shift 10, position 4,
        // threshold 3, buffered 8 and levels 7 and 9 give 6 <= 6.5, so it seeks.
        val shouldSeekImmediately = if (timeshiftPosition > currentPosition) {
            when {
                forwardSync == null -> null
                timeshiftPosition < forwardSync.seekThreshold + currentPosition -> false
                currentPosition > bufferedPosition -> true
                else -> {
                    val timeshiftBufferRemaining = timeshiftPosition - currentPosition
                    val session = state.value.settings.findActiveSource() as PlayerSource?
                    if (session != null) {
                        timeshiftBufferRemaining <= min(
                            session.getSeekInfo(MediaType.Audio).level,
                            session.getSeekInfo(MediaType.Video).level
                        ) - 0.5
                    } else {
                        false
                    }
                }
            }
        } else {
            // At or behind the position, the fallback config seeks when the gap exceeds its
            // threshold; time shift 2, threshold 3 and position 6 give 5 < 6, so it seeks.
            when {
                backwardSync == null -> null
                else -> timeshiftPosition + backwardSync.seekThreshold < currentPosition
            }
        }

        if (shouldSeekImmediately == true) {
            // A null result from a missing sync config counts as no seek.
            service.timeShift(0.0)
        }
    }

    override fun registerListener(service: PlaybackController2) {
        this.playbackService = service
    }

    fun getLatencyMeasurement(): PlaybackMetadata? {
        val session = playerSource.findActiveSource() as PlayerSource?
        if (session == null) {
            logger.warn("Target latency cannot be set when there is no active playback session")
        }
        val sourceId = session?.sourceUrl
        val state = if (sourceId != null) serviceRegistry.createSession(PlaybackState::class, sourceId) else null
        // Null when there is no active source or the session has no rendition state.
        return state?.renditionState?.state?.value
    }

    fun getTimeShiftPosition(): Double? {
        // The unset sentinel becomes null, and milliseconds are turned into seconds, so 2500 gives
        // 2.5.
        val playbackPosition = (propertyStore.runBlocking { propertyStore.player.currentLiveOffset } as Long).takeIf { it != -9223372036854775807L }

        return playbackPosition?.let { it / 1000.0 }
    }

    override fun getStartOffset(): Double? = getLatencyMeasurement()?.targetLatency

    override fun getDuration(): Double = when {
        playbackService.isLive -> Double.POSITIVE_INFINITY
        else -> {
            // Reads playbackService, so this fails before registerListener, and an unset duration
            // yields -1.0.
            val duration = (propertyStore.runBlocking { propertyStore.player.duration } as Long).takeIf { it != -9223372036854775807L }
            duration?.let { it / 1000.0 } ?: -1.0
        }
    }

    override fun getMaxTimeShift(): Double {
        val session = playerSource.findActiveSource() as PlayerSource?
        if (session == null) {
            logger.warn("Target latency cannot be set when there is no active playback session")
        }
        return session?.bundle?.liveEdgeProvider?.getMaxTimeShift() ?: 0.0
    }

    override fun getTimeShift(): Double {
        val session = playerSource.findActiveSource() as PlayerSource?
        if (session == null) {
            logger.warn("Target latency cannot be set when there is no active playback session")
        }
        val timeShift = session?.bundle?.liveEdgeProvider?.getPlayheadSeconds() ?: 0.0
        // Playheads less than 3 seconds from the edge count as 0, and the max time shift sets the
        // lower bound. Playhead -10 with max -30 gives -10, and playhead -2 gives 0.
        return maxOf(
            timeShift.takeIf { it <= -3.0 } ?: 0.0,
            getMaxTimeShift()
        )
    }

    fun isDvrWindowExceeded(): Boolean {
        val window = TimelineUtils.getWindowAt(propertyStore.getPlaybackInfo(), 0)

        if (window != null) {
            // Holds the first window's duration in seconds.
            val unixStartTime = Util.usToMs(window.durationUs) / 1000.0

            val delaySeconds = latencySettings.retryDelaySeconds

            val currentTime = (propertyStore.runBlocking { propertyStore.player.currentPosition } as Long) / 1000.0

            // The window counts as not exceeded only when position plus retry delay reaches the
            // max time shift plus the window duration. Duration 120 and max -60 give a limit of
            // 60, so position 58 with delay 5 is not exceeded while position 50 is. Without a
            // window the check reports exceeded.
            if (currentTime + delaySeconds >= getMaxTimeShift() + unixStartTime) {
                return false
            }
        }
        return true
    }

    override fun dispose() {
        coroutineScope.cancel()
    }
}
