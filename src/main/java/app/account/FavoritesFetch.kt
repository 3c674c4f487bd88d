/*
 * Fetches the favorites list through the view model's scheduler, publishes it as likedContentIds
 * and clears favoriteStates; any exception is only logged, so earlier values stay in place.
 */
package app.account

import android.util.Log
import app.model2.FavoritesList

internal class FavoritesFetch(private val viewModel: AccountViewModel) {

    suspend fun run() {
        try {
            Log.d("AccountViewModel", "Trying to get favorites", null)
            val favorites: FavoritesList = viewModel.useCaseScheduler.executeUseCase(viewModel.getFavoritesUseCase)
            Log.d("AccountViewModel", "Favorites: $favorites", null)
            viewModel.likedContentIds.value = favorites.favorites
            // Reached only after a successful fetch, so stale per-item states survive a failed
            // call.
            viewModel.favoriteStates.clear()
        } catch (e: Exception) {
            Log.e("AccountViewModel", "Error while getting favorites", e)
        }
    }
}
