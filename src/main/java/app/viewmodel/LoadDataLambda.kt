/*
 * Fetches the page for pageId through the view model's scheduler and stores it in pageState.
 * ReadyState is emitted before the fetch and LoadingState after it. Any exception emits ErrorState
 * and is logged.
 */
package app.viewmodel

import android.util.Log
import app.login2.ErrorState
import app.login2.LoadingState
import app.login2.ReadyState
import app.usecase.ArticleEndpoint

class LoadDataLambda(private val viewModel: LoginViewModel, private val pageId: String) {
    suspend fun invoke() {
        try {

            viewModel.events.emit(ReadyState)
            val page = viewModel.useCaseScheduler.execute(viewModel.pageUseCase, ArticleEndpoint(pageId))
            viewModel.pageState.value = page
            viewModel.events.emit(LoadingState)
            viewModel.loadStarted = true
            // The pageLoaded flag means only the first non-null page gets recorded. A null page
            // leaves the flag false, so a later call can still record one.
            if (!viewModel.pageLoaded) {
                viewModel.pageState.value?.let { viewModel.pageLoaded = true
                    viewModel.appContainer.actionHistory.record(it)
                }


            }
        } catch (e: Exception) {
            viewModel.events.emit(ErrorState(e))
            Log.e(viewModel.tag, "loadData: ", e)
        }
    }
}
