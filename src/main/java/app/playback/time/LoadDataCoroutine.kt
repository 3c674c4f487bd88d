/*
 * Loads the video page for a key and fills the view model from it. It emits ReadyState and fetches
 * the page through useCaseScheduler. It then picks live or on-demand time handling, stores the
 * video and recommendations, and applies saved progress. Finally it launches publishDetailsState
 * on the main dispatcher and emits LoadingState unless skipLoadingState is set. Any exception is
 * emitted as ErrorState and logged.
 */
package app.playback.time

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.login2.ErrorState
import app.login2.LoadingState
import app.login2.ReadyState
import app.usecase.ProfileEndpoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun PlayerViewModel.loadDataCoroutine(key: String) {
    try {
        this.loadState.emit(ReadyState)
        val item = this.useCaseScheduler.execute(this.getVideoPageUseCase, ProfileEndpoint(key))
        val videoInfo = item.video
        this.currentCue = videoInfo.videoInfo?.nextVideo
        // Only a live video gets LiveTimeHelper, and a missing videoInfo falls back to
        // VodTimeHelper.
        if (videoInfo.videoInfo != null && videoInfo.videoInfo!!.isLive) {
            this.mediaControls = LiveTimeHelper(this)
        } else {
            this.mediaControls = VodTimeHelper(this)
        }
        this.currentVideo.value = videoInfo
        this.currentRecommendations.value = item.recommendations
        // Loading stays on only while the video carries an ads URL.
        this.setLoading(videoInfo.videoInfo?.adsURL != null)
        val firstOrNull = this.watchProgress?.find { it.id == videoInfo.id }
        // Resume on-demand videos from the saved watch progress
        if (firstOrNull != null && videoInfo.videoInfo != null && !videoInfo.videoInfo!!.isLive) {
            val position = firstOrNull.progress
            val duration = firstOrNull.duration
            // A zero duration gives 0 instead of dividing by zero. For example, 30 of 120 gives
            // 25.
            val percent = if (duration != 0.0f) 100 * position / duration else 0.0f
            videoInfo.videoInfo =
                videoInfo.videoInfo!!.withStartTime(position.toLong() * 1000)
            this.setVolume(percent)
            this.playbackPosition = (position * 1000).toLong()
        }
        // The launch returns at once, so LoadingState below can be emitted before the details are
        // published.
        this.viewModelScope.launch(Dispatchers.Main) {
            this@loadDataCoroutine.publishDetailsState(item, key)
        }
        if (!this.skipLoadingState) {
            this.loadState.emit(LoadingState)
        }
        this.isBuffering = true
    } catch (e: Exception) {
        this.loadState.emit(ErrorState(e))
        Log.e(this.logTag, "loadData: ", e)
    }
}
