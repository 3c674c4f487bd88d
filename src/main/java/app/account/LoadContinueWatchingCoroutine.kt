/*
 * Loads the continue-watching list via the scheduler into favorites.value. On any exception it
 * only logs a warning and leaves the value unchanged.
 */
package app.account

import android.util.Log

suspend fun loadContinueWatching(viewModel: AccountViewModel) {
    try {
        Log.d("AccountViewModel", "Trying to get continue watching list", null)
        val result = viewModel.useCaseScheduler.execute(viewModel.getContinueWatchingTimeUseCase, null)
        viewModel.favorites.value = result
        Log.d("AccountViewModel", "Continue watching list: ${viewModel.getFavorites()}", null)
    } catch (e: Exception) {
        Log.w("AccountViewModel", "Error during getting continue watching list: ", e)
    }
}
