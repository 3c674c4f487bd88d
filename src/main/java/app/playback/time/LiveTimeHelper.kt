package app.playback.time

import app.playback.time.PlaybackState
import android.util.Log
import app.usecase.ResolveArticleRequest
import app.utils.AppUtils
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Helper for live playback.
 * Keeps track of the time shift and shows the current program's times instead of a scrub bar.
 */
class LiveTimeHelper(
    private val player: PlayerViewModel
) : PlaybackTimeHelper() {

    /**
     * Cumulative time shift offset in milliseconds (positive = behind live edge).
     * Seeded from playerImpl.getTimeShift() and used by [seekBy].
     */
    internal var timeShiftOffset = 0L
    private val shiftThresholdMs = 10000

    private var lastFetchTime = -1L

    init {
        Log.d("LiveTimeHelper", "live time helper initialized", null)
    }

    override suspend fun updateProgress() {
        try {
            if (player.isSeekingNow()) return
            if (player.getSelectedLanguage() != PlaybackState.PLAYING && player.getSelectedLanguage() != PlaybackState.PAUSED) return

            // Read the player's native time shift
            val shiftMs = (player.player2.player?.let { abs(it.getTimeShift()).toLong() } ?: 0L) * 1000L
            val windowLength = player.player2.getMaxTimeShiftMs()

            // A missing current video or programStart throws here; the catch below only logs it.
            val currentTime = player.getCurrentVideo()?.programStart!!.time
            val currentTimeMillis = System.currentTimeMillis() - shiftMs
            if (player.player2.player?.isLive() != true && currentTimeMillis > 0L) player.setPlaybackPosition(
                currentTimeMillis
            )
            val endTime = player.getCurrentVideo()?.programEnd!!.time
            // Percent of the program reached at the shifted time. For 20:00–21:00 with a shifted
            // time of 20:15, this is 25%. A zero-length program gives NaN or infinity.
            player.liveProgress = (currentTimeMillis - currentTime).toFloat() / (endTime - currentTime).toFloat() * 100f

            // Once past the program end, the bar is held at 100% and new program info is
            // requested. That request is throttled.
            if (player.liveProgress > 100f) {
                player.liveProgress = 100f
                fetchProgramInfo()
            }
            // All three flags use milliseconds, compared against the window length or the 10 s
            // threshold.
            player.isTimeShifted.value = (windowLength - shiftMs) > 0L
            player.canSeekBack.value = shiftMs > shiftThresholdMs
            player.isLiveShifted.value = shiftMs > shiftThresholdMs
            // NaN is skipped so the bar keeps its last value.
            if (!player.liveProgress.isNaN()) player.setVolume(player.liveProgress)
            // For example, 20:15 is shown as "20h15".
            player.currentTimeText.value = SimpleDateFormat("HH:mm").format(currentTime).replace(":", "h")
            player.endTimeText.value = SimpleDateFormat("HH:mm").format(endTime).replace(":", "h")
            player.setControlsVisible(true)
        } catch (e: Exception) {
            Log.e(player.logTag, "error emitting progress", e)
        }
    }

    /** Show remaining time up to now (from the live edge). */
    override fun onProgressIncreased() {
        // Remaining time is window × (1 − value/100). For a 7,200,000 ms window at 75, that is
        // 1,800,000 ms, shown as 1800 s.
        val currentPosition = (player.getVolume())
        val duration = player.player2.getMaxTimeShiftMs()
        val remainingPercentage = (duration - (currentPosition / 100) * duration).toLong()
        player.currentTimeText.value = "-${AppUtils.formatDuration(remainingPercentage / 1000)}"
    }

    /** Show time remaining up to the live edge at the current progress position. */
    override fun onProgressDecreased() {
        val currentPosition = (player.getVolume())
        val duration = player.player2.getMaxTimeShiftMs()
        val remainingPercentage = (duration - (currentPosition / 100) * duration).toLong()
        player.currentTimeText.value = "-${AppUtils.formatDuration(remainingPercentage / 1000)}"
    }

    /**
     * Update shift seconds and the progress bar, then restart the 400 ms job
     * that clears the accumulated offset.
     */
    override fun seekBy(progressBack: Long) {
        // A zero offset means no burst is active, so the first call reseeds from the player's
        // shift. Later calls within 400 ms build on the offset.
        timeShiftOffset = timeShiftOffset.takeIf { it != 0L } ?: ((player.player2.player?.let { abs(it.getTimeShift()).toLong() } ?: 0L) * 1000)
        // A positive progressBack reduces the shift, moving toward the live edge.
        timeShiftOffset -= progressBack
        val shiftmax = player.player2.getMaxTimeShiftMs()
        val currentTime = player.getCurrentVideo()?.programStart!!.time
        val currentTimeMillis = System.currentTimeMillis()
        val endTime = player.getCurrentVideo()?.programEnd!!.time
        val duration = endTime - currentTime

        when {
            // Keeps the offset between 0 (live edge) and the window length.
            timeShiftOffset < 0L -> timeShiftOffset = 0L
            timeShiftOffset > shiftmax -> timeShiftOffset = shiftmax
        }

        // Percent of the program at now minus the offset. It is not clamped to 0–100.
        val percentage = ((currentTimeMillis - currentTime) - timeShiftOffset).toFloat() / duration * 100

        if (!percentage.isNaN()) player.setVolume(percentage)
        val remainingPercentage = timeShiftOffset / 1000
        player.currentTimeText.value = "-${AppUtils.formatDuration(remainingPercentage)}"
        player.segmentJob?.cancel()
        // If 400 ms pass with no further call, DelayedHideAction applies the offset and resets it, so the next call reseeds.
        player.segmentJob = player.viewModelScope.launch(Dispatchers.Main) {
            DelayedHideAction(this@LiveTimeHelper, player).run()
        }
    }

    /** Back to the programme's start (RESTART) or to the live edge (LIVE). */
    override fun onAction(state: CloseMode) {
        // Modes other than RESTART and LIVE are ignored.
        when (state) {
            CloseMode.RESTART -> {
                val currentTime = player.getCurrentVideo()?.programStart!!.time
                val currentTimeMillis = System.currentTimeMillis()
                val programRemaining = currentTimeMillis - currentTime
                player.player2.timeShiftBy(programRemaining)
            }
            CloseMode.LIVE -> {player.player2.timeShiftBy(0L)}
            else -> {}
        }
    }

    /** Seek to the time shift picked on the progress bar; less than 10 s behind now snaps to the live edge. */
    override fun seekToProgress() {
        val position = (player.getVolume())
        val currentTime = player.getCurrentVideo()?.programStart!!.time
        val currentTimeMillis = System.currentTimeMillis()
        val endTime = player.getCurrentVideo()?.programEnd!!.time
        // Shift = elapsed − programLength × value/100. With 30 min elapsed in a 60 min program at
        // 25, the shift is 30 − 15 = 15 min.
        var remainingPercentage = (currentTimeMillis - currentTime - (endTime - currentTime) * position / 100)
        // A shift under 10 s snaps to 0.
        remainingPercentage = if(remainingPercentage < 10000) 0f else remainingPercentage
        player.player2.timeShiftBy(remainingPercentage.toLong())
    }

    /** Shifts the player to the offset that the jumps built up (0: the live edge). */
    fun syncTimeShift() {
        player.player2.timeShiftBy(timeShiftOffset)
    }

    private suspend fun fetchProgramInfo()
    {
        try {
            // After a failed fetch, further attempts wait 5 s. A success resets the timer, so the
            // next call can fetch at once.
            if(lastFetchTime + 5000 < System.currentTimeMillis())
            {
                // refresh video when completed
                val endpoint = player.getCurrentVideo()?.endpoint!!
                val videoInfo = player.useCaseScheduler.execute(
                    player.getLiveProgramUseCase, ResolveArticleRequest(endpoint)
                )
                lastFetchTime = -1L
                player.currentVideo.value = videoInfo
            }
        }
        catch (ex: Exception)
        {
            lastFetchTime = System.currentTimeMillis()
            ex.printStackTrace()
        }
    }
}
