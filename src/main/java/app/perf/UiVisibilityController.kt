package app.perf

import ads.model2.PlaylistItem
import app.player4.SetupCoroutine
import app.playback.events.AdBreakFinished
import app.playback.events.AdError
import app.playback.events.AdFinishedEvent
import app.playback.events.AdStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.events.PlayerApi
import scope.ServiceScope

/**
 * Whether the web UI shows, which PlayerWebController makes and hands each player to: hidden while a
 * linear ad plays whose UI config (PlaylistItem.timeRange) does not request the player UI, shown
 * again when the ad finishes or fails or its break ends. Each value reaches setVisible on the main
 * thread (SetupCoroutine collects the state).
 */
class UiVisibilityController(
    scope: ServiceScope,
    private var player: PlayerApi?,
    private val setVisible: suspend (Boolean) -> Unit,
) {
    val state = MutableStateFlow(true)

    private val job: Job = scope.launch(block = SetupCoroutine(this))

    init {
        subscribe(player)
    }

    suspend fun onStateChanged(visible: Boolean) {
        withContext(Dispatchers.Main) { setVisible(visible) }
    }

    fun setPlayer(player: PlayerApi?) {
        unsubscribe(this.player)
        this.player = player
        state.value = true
        subscribe(player)
    }

    fun dispose() {
        unsubscribe(player)
        job.cancel()
    }

    private fun subscribe(player: PlayerApi?) {
        player ?: return
        player.addEventListener(AdStarted::class, ::onAdStarted)
        player.addEventListener(AdFinishedEvent::class, ::onAdEnded)
        player.addEventListener(AdError::class, ::onAdEnded)
        player.addEventListener(AdBreakFinished::class, ::onAdEnded)
    }

    private fun unsubscribe(player: PlayerApi?) {
        player ?: return
        player.removeEventListener(AdStarted::class, ::onAdStarted)
        player.removeEventListener(AdFinishedEvent::class, ::onAdEnded)
        player.removeEventListener(AdError::class, ::onAdEnded)
        player.removeEventListener(AdBreakFinished::class, ::onAdEnded)
    }

    private fun onAdStarted(event: AdStarted) {
        state.value = (event.ad as? PlaylistItem)?.timeRange?.requestsUi != false
    }

    private fun onAdEnded(event: Any) {
        state.value = true
    }
}
