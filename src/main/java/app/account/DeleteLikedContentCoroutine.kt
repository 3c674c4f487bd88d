/*
 * Optimistically marks liked content as removed, sends the delete request with video_id through
 * the scheduler, and refreshes the liked list in the background. Outcomes map onto likedStates:
 * Removed first, then Failed on a non-204 code or an error, and no entry after cancellation.
 */
package app.account

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.requests.DeleteLikedContentRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun deleteLikedContent(viewModel: AccountViewModel, likedKey: String, video_id: String) {
    try {
        viewModel.applyLikedChange(LikedContentState.Removed, likedKey)

        delay(300)
        val deleteLikedContentRequest = DeleteLikedContentRequest(video_id)
        Log.d("AccountViewModel", "Trying to delete liked content $video_id", null)

        // The scheduler result is cast to an Int status code, and a non-Int result throws into the
        // catch.
        val result = viewModel.useCaseScheduler.execute(viewModel.deleteLikedContentUseCase, deleteLikedContentRequest) as Int

        if (result != 204) {
            viewModel.applyLikedChange(LikedContentState.Failed, likedKey)
        }
        // Launched in viewModelScope, so the refresh outlives this coroutine.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            LikedContentFetch(viewModel).run()
        }

        Log.d("AccountViewModel", "Liked content Deleted OK: code $result", null)

    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) {
            viewModel.likedStates.remove(likedKey)
            throw e
        } else {
            Log.e("AccountViewModel", "Error while deleting liked content", e)
            viewModel.applyLikedChange(LikedContentState.Failed, likedKey)
        }
    }

}
