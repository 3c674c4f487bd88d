/*
 * Owns the banner's PlayerView and decides when a banner video may load. loadVideo records the URL
 * and stops current playback. It then launches LoadBitmovinPlayerCoroutine as loadJob when the
 * container's screensaverReady and playbackBlocked values are both false. CollectBannerCoroutine,
 * started in init, replays currentUrl or stops the player as those two values change. The loader
 * writes state and sends on events, which is exposed as flow.
 */
package app.account

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppContainer
import com.bitmovin.player.PlayerView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.ScalingMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.player3.BitmovinPlayerController

@SuppressLint("StaticFieldLeak")
class VideoBannerViewModel(
    val context: Context,
    val bannerInterface: BitmovinPlayerController,
    val appContainer: AppContainer,
) :
    ViewModel() {
    /**
     * Read by the loader at each timed step; loadVideo resets it to false.
     */
    var isPaused = false
    var loadJob: Job? = null
    var currentUrl: String? = null
    var isInitialized = false
    var isPlayerPaused = false

    val events = Channel<Any>()
    val flow = events.receiveAsFlow()
    val state: MutableState<Any> = mutableStateOf(Idle.INSTANCE)

    var playerView: PlayerView? = null

    init {
        val scalingMode = ScalingMode.Fit
        val params = PlayerViewConfig(scalingMode = scalingMode)
        // One view is created per view model with Fit scaling and reused for every URL; onCleared
        // destroys it.
        playerView = PlayerView(context, null, params)
        viewModelScope.launch { CollectBannerCoroutine(this@VideoBannerViewModel).invoke() }
    }

    fun loadVideo(url: String?) {
        stopPlayer()
        loadJob?.cancel()
        state.value = DisplayingImage(false)
        isPaused = false
        // currentUrl is set before the gate, so CollectBannerCoroutine can load it once both
        // container flags turn false. Both flags must already hold a value, since a null fails the
        // Boolean cast.
        currentUrl = url
        // The banner video is not loaded while the screensaver is ready or playback is blocked
        if (!(appContainer.screensaverReady.value as Boolean) &&
            !(appContainer.playbackBlocked.value as Boolean)
        ) {
            // A null URL resets the banner without launching a load.
            url?.let { u ->
                loadJob = viewModelScope.launch {
                    LoadBitmovinPlayerCoroutine(this@VideoBannerViewModel, u).invoke()
                }
            }
        }
    }

    fun stopPlayer() {
        state.value = DisplayingImage(false)
        playerView?.let { bannerInterface.stop(it) }
    }

    override fun onCleared() {
        super.onCleared()
        try {
            playerView?.apply {
                player?.destroy()
                setPlayer(null)
                onDestroy()
            }
        } catch (e: Exception) {
            Log.i("BitmovinBanner", "destroy error : ${e.message}")
        }
        // Cleared so that later stopPlayer calls and the loader's playerView checks skip the
        // destroyed view.
        playerView = null
    }
}
