package app.playback.time

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The player screen's listener on the engine: the first commit's MultiplexAdapter with kind 9 (a
 * grab-bag whose other kinds do not build), whose [target] is the screen's view model. A player
 * error is shown on the screen: the view model's load state becomes the error.
 */
class PlayerScreenListener(val kind: Int, var target: Any?) {
    fun onError(error: Exception?) {
        val viewModel = target as PlayerStateViewModel
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.emitErrorJob(error ?: Exception())
        }
    }
}
