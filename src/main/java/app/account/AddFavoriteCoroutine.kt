/*
 * Optimistically marks a favorite as added, then sends the add request through the use-case
 * scheduler and refreshes the favorites list. The key's state moves from Added to Failed on a
 * non-200 errorCode or any other exception. Cancellation clears the key instead.
 */
package app.account

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.model2.FavoritesList
import app.requests.AddFavoriteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun addFavorite(viewModel: AccountViewModel, favoriteKey: String, id: String) {
    try {
        viewModel.applyFavoriteChange(FavoriteState.Added, favoriteKey)

        // If the coroutine is cancelled during this 300 ms wait, no request is sent and the key is
        // cleared.
        delay(300)
        val addFavoriteRequest = AddFavoriteRequest(id)
        Log.d("AccountViewModel", "Trying to save $id", null)

        val result = viewModel.useCaseScheduler.execute(viewModel.addFavoriteUseCase, addFavoriteRequest) as FavoritesList

        if (result.errorCode != 200) {
            viewModel.applyFavoriteChange(FavoriteState.Failed, favoriteKey)
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            FavoritesFetch(viewModel).run()
        }

        Log.d("AccountViewModel", "Add Favorite Done: code $result", null)

    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) {
            viewModel.favoriteStates.remove(favoriteKey)
            // Rethrowing lets cancellation keep propagating to the caller.
            throw e
        } else {
            Log.e("AccountViewModel", "Error while adding favorite", e)
            viewModel.applyFavoriteChange(FavoriteState.Failed, favoriteKey)
        }
    }
}
