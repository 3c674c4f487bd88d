/*
 * Optimistically marks a favorite as removed, asks the scheduler to delete it with favoriteKey as
 * the content id, and refreshes the favorites list.
 */
package app.account

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.requests.ContentId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun deleteFavorite(viewModel: AccountViewModel, favoriteKey: String) {
    try {
        viewModel.applyFavoriteChange(FavoriteState.Removed, favoriteKey)

        delay(300)

        Log.d("AccountViewModel", "Trying to delete $favoriteKey", null)

        val result = viewModel.useCaseScheduler.execute(viewModel.deleteFavoriteUseCase, ContentId(favoriteKey)) as Int

        // Only 204 counts as success. For example, a 200 result still marks the key Failed.
        if (result != 204) {
            viewModel.applyFavoriteChange(FavoriteState.Failed, favoriteKey)
        }

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            FavoritesFetch(viewModel).run()
        }

        Log.d("AccountViewModel", "Favorite Deleted OK: code $result", null)
    } catch (e: Exception) {
        // Removing the key on cancellation drops the optimistic state before the cancellation is
        // rethrown to the caller.
        if (e is kotlinx.coroutines.CancellationException) {
            viewModel.favoriteStates.remove(favoriteKey)
            throw e
        } else {
            Log.e("AccountViewModel", "Error while deleting favorite", e)
            viewModel.applyFavoriteChange(FavoriteState.Failed, favoriteKey)
        }
    }
}
