/*
 * Optimistically marks content as liked, sends an add-like request through the use-case scheduler,
 * then refreshes the liked list on the IO dispatcher. State is tracked per likedKey while the
 * request carries video_id, so the two values may differ.
 */
package app.account

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.model2.LikeList
import app.requests.AddLikedContentRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun addLikedContent(viewModel: AccountViewModel, likedKey: String, video_id: String) {
    try {
        viewModel.applyLikedChange(LikedContentState.Added, likedKey)

        delay(300)
        val addLikedContentRequest = AddLikedContentRequest(video_id)
        Log.d("AccountViewModel", "Trying to add liked content $video_id", null)

        // A null or differently typed result makes this cast throw, and the catch turns that into
        // Failed.
        val result = viewModel.useCaseScheduler.execute(viewModel.addLikedContentUseCase, addLikedContentRequest) as LikeList

        if (result.errorCode != 200) {
            viewModel.applyLikedChange(LikedContentState.Failed, likedKey)
        }
        // The refresh runs in viewModelScope whether or not the add succeeded.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            LikedContentFetch(viewModel).run()
        }

        Log.d("AccountViewModel", "Add liked content Done: code $result", null)

    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) {
            viewModel.likedStates.remove(likedKey)
            throw e
        } else {
            Log.e("AccountViewModel", "Error while adding liked content", e)
            viewModel.applyLikedChange(LikedContentState.Failed, likedKey)
        }
    }
}
