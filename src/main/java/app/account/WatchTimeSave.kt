package app.account

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.usecase.WatchTimeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class WatchTimeSave(
    private val assetName: String,
    private val positionSeconds: Int,
    private val viewModel: AccountViewModel
) {

    suspend fun run() {
        try {
            Log.d("AccountViewModel", "Try to send asset $assetName at $positionSeconds s", null)
            // The use case returns a success flag; nothing follows when it is false.
            if (viewModel.useCaseScheduler.execute(
                    viewModel.saveContinueWatchingTimeUseCase,
                    WatchTimeRequest(
                        assetName, positionSeconds
                    )
                )
            ) {
                // Reloads the continue-watching list in its own IO coroutine, so this call does
                // not wait for it and the catch below does not cover its failures.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    loadContinueWatching(viewModel)
                }
            }
        } catch (e: Exception) {
            Log.w("AccountViewModel", "Cannot save continue watching time: ", e)
        }
    }
}
