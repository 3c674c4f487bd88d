package app.playback.time

import app.playback.time.PlaybackState
import android.util.Log
import app.utils.AppUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles the VOD (on-demand) playback.
 */
class VodTimeHelper(
    private val player: PlayerViewModel
) : PlaybackTimeHelper() {

    /**
     * Pending seek target in milliseconds, accumulated over repeated seeks; 0 when no seek is pending.
     */
    private var seekOffset = 0L

    private var durationMs = -1L
    private var positionMs = -1L

    init {
        Log.d("VODTimeHelper", "VOD time helper initialized", null)
    }

    override suspend fun updateProgress() {
        try {
            // The position is read once here for the segment check below.
            val currentPositionMs = player.player2.getCurrentPositionMs()

            // The position is only updated while PLAYING and not seeking.
            if (!player.isSeekingNow() && player.getSelectedLanguage() == PlaybackState.PLAYING) {
                updatePosition(
                    player.player2.getDurationMs(),
                    player.player2.getCurrentPositionMs(),
                    player.player2.player?.isLive() == true
                )
            }

            // Check elapsed time since the current segment started
            if (player.lastPausedPosition != -1L) {
                // Once the threshold elapses, segment tracking is cleared and checkSegmentStart
                // runs again.
                if (currentPositionMs - player.lastPausedPosition >= player.prefetchDelayMs) {
                    player.lastPausedPosition = -1L
                    player.checkSegmentStart()
                }
            } else {
                // While no segment start is recorded, this check runs on every tick.
                player.checkSegmentStart()
            }
        } catch (e: Exception) {
            Log.e(player.logTag, "error emitting progress", e)
        }
    }

    override fun reset() {
        // Both values go back to -1, meaning unknown.
        durationMs = -1L
        positionMs = -1L
    }

    /** Show thumbnail + elapsed time at the progress bar position. */
    override fun onProgressIncreased() {
        player.thumbnail.value = player.player2.getThumbnailAt(((player.getVolume() / 100.0f) * durationMs).toLong())
        // For a value of 50 and a duration of 600,000 ms, this shows 300 s.
        player.currentTimeText.value = AppUtils.formatDuration(((player.getVolume() / 100.0f) * (durationMs / 1000)).toLong())
    }

    /** Show thumbnail + elapsed time at the progress bar position. */
    override fun onProgressDecreased() {
        player.thumbnail.value = player.player2.getThumbnailAt(((player.getVolume() / 100.0f) * durationMs).toLong())
        player.currentTimeText.value = AppUtils.formatDuration(((player.getVolume() / 100.0f) * (durationMs / 1000)).toLong())
    }

    /**
     * Accumulates seek offset and immediately updates the progress bar.
     * Fires the actual seek after a 400 ms debounce to absorb rapid repeats.
     */
    override fun seekBy(progressBack: Long) {
        // The first call of a burst starts from the current position. Later calls add to the
        // pending target.
        seekOffset = (seekOffset.takeIf { it != 0L }?.plus(progressBack)) ?: (player.player2.getCurrentPositionMs() + progressBack)

        if (seekOffset < 0L) seekOffset = 0L
        // Keeps the target between 0 and the duration.
        if (seekOffset > player.player2.getDurationMs()) seekOffset = player.player2.getDurationMs()

        player.currentTimeText.value = "${AppUtils.formatDuration(seekOffset / 1000)}"
        val percentage = (seekOffset.toFloat() / player.player2.getDurationMs()).toFloat() * 100f
        player.setVolume(percentage)

        player.segmentJob?.cancel()
        // Only the last call's job survives; the seek fires 400 ms after it.
        player.segmentJob = player.viewModelScope.launch(Dispatchers.Main) {
            delay(400) // debounce rapid seeks
            player.player2.seekTo(seekOffset)
            player.setSeekPending(false)
            // Resetting lets the next burst start again from the real position.
            seekOffset = 0L
        }
    }

    fun updatePosition(duration: Long, position: Long, isLive: Boolean) {
        // A value of -1 keeps the previously cached value.
        if (duration != -1L) durationMs = duration
        if (position != -1L) positionMs = position
        if (!isLive && position > 0L) player.setPlaybackPosition(position)

        // The cached duration is the divisor; while none is known (-1), it falls back to 1
        val percentage = positionMs / (durationMs.takeIf { it > 0L }?.toFloat() ?: 1f) * 100
        if(!percentage.isNaN()) player.setVolume(percentage)
        player.currentTimeText.value = (AppUtils.formatDuration((positionMs / 1000L)))
        // While the duration is unknown, the end time shows 0.
        player.endTimeText.value =  AppUtils.formatDuration(((if(durationMs > 0L) durationMs else 0L) / 1000))
        player.setControlsVisible(true)
    }

    /** Seek to the position picked on the progress bar. */
    override fun seekToProgress() {
        // For a value of 40 and a duration of 600,000 ms, this seeks to 240,000 ms.
        val seekMs = (player.getVolume() / 100 * durationMs).toLong()
        player.player2.seekTo(seekMs)
        player.setPlaybackPosition(seekMs)
    }
}
