package app.playback.time

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The player screen's listener on the engine: the first commit's MultiplexAdapter with kind 9 (a
 * grab-bag whose other kinds do not build), whose [target] is the screen's view model. A player
 * error is shown on the screen: the view model's load state becomes the error, and stays it when
 * the page load ends later.
 */
class PlayerScreenListener(val kind: Int, var target: Any?) {
    fun onError(error: Exception?) {
        val viewModel = target as PlayerStateViewModel
        // The first commit's `hasError = true`, set before the launch: the view model's flag that
        // loadDataCoroutine reads as skipLoadingState, so the page's loading state (which comes
        // after the player's creation) doesn't replace the error.
        viewModel.skipLoadingState = true
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.emitErrorJob(error ?: Exception())
        }
    }
}
