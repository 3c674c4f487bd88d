/*
 * Builds the coroutine body that loads a page through getPageUseCase and stores it in the view
 * model. It then chooses what is displayed and tracks the page view. ReadyState is emitted first
 * and LoadingState after success, while any exception leads to ErrorState and a log entry instead.
 */
package app.paging

import android.util.Log
import app.login2.ErrorState
import app.login2.LoadingState
import app.login2.ReadyState
import app.usecase.ChannelEndpoint
import app.model2.MosaicPage
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the page behind [url], publishes it and reports loading progress through the view model's events.
 */
internal fun loadDataBlock(viewModel: SearchViewModel, url: String): suspend CoroutineScope.() -> Unit = {
    try {
        viewModel.events.emit(ReadyState)
        // The !! turns a null result into an exception, which the catch reports as ErrorState.
        val page: MosaicPage = viewModel.useCaseExecutor.execute(viewModel.getPageUseCase, ChannelEndpoint(url))!!
        viewModel.page.value = page
        val section = page.section
        Log.d("MosaicViewModel", "loadData: loaded page with ${section.items.size} items", null)
        // The page is first filtered by the current query. Then selectFilter is called with the
        // first filter option, or the unfiltered page is shown when no option exists.
        viewModel.displayedPage.value = SearchViewModel.filterPage(viewModel.currentPage(), viewModel.query.value)
        val firstFilter = viewModel.currentPage()?.section?.filter?.options?.firstOrNull()
        if (firstFilter != null) {
            viewModel.selectFilter(firstFilter)
        } else {
            viewModel.displayedPage.value = viewModel.currentPage()
        }
        val sectionUrl = section.endpoint?.toString() ?: ""
        // Only the first 25 items are tracked, and a missing endpoint is sent as an empty URL.
        viewModel.trackPageView(section.title, sectionUrl, section.items.take(25))
        viewModel.events.emit(LoadingState)
        // Set only after LoadingState. On failure it stays unchanged and ErrorState is emitted
        // instead.
        viewModel.isLoaded = true
        viewModel.refreshContent()
    } catch (e: Exception) {
        viewModel.events.emit(ErrorState(e))
        Log.e("MosaicViewModel", "loadData: ", e)
    }
}
