package app.account

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine

/**
 * Started from the banner view model's init, so it runs in that view model's scope.
 */
class CollectBannerCoroutine(private val viewModel: VideoBannerViewModel) {
    suspend operator fun invoke() {
        // The pair (screensaver ready, playback blocked), as the container's values change.
        combine(
            viewModel.appContainer.screensaverReady.asFlow(),
            viewModel.appContainer.playbackBlocked.asFlow(),
        ) { screensaverReady, playbackBlocked -> screensaverReady to playbackBlocked }
            .collect { (screensaverReady, playbackBlocked) ->
                // Only while neither holds does the focused banner play again; otherwise its load
                // is cancelled and the player stopped.
                if (!screensaverReady && !playbackBlocked) {
                    if (viewModel.isInitialized) {
                        viewModel.loadVideo(viewModel.currentUrl)
                    }
                } else {
                    viewModel.loadJob?.cancel(null)
                    viewModel.stopPlayer()
                }
            }
    }
}
