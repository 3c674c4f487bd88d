/*
 * Fetches the liked list through the scheduler, writes its liked entries into errorState and
 * clears likedStates; any exception is only logged and leaves both untouched.
 */
package app.account

import android.util.Log
import app.model2.LikeList

internal class LikedContentFetch(private val viewModel: AccountViewModel) {

    suspend fun run() {
        try {
            Log.d("AccountViewModel", "Trying to get liked content", null)
            val likedList: LikeList = viewModel.useCaseScheduler.executeUseCase(viewModel.getLikedContentUseCase)
            Log.d("AccountViewModel", "Liked content: $likedList", null)
            viewModel.errorState.value = likedList.liked
            // Skipped when the fetch throws, because the catch takes over first.
            viewModel.likedStates.clear()
        } catch (e: Exception) {
            Log.e("AccountViewModel", "Error while getting liked content", e)
        }
    }
}
