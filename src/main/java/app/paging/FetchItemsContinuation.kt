package app.paging

import app.usecase.GetPageSectionParams
import app.model2.ListSection
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the section behind [url] through the view model's use case executor.
 */
internal fun fetchItemsBlock(viewModel: SearchViewModel, url: String): suspend CoroutineScope.() -> ListSection = {
    viewModel.useCaseExecutor.execute(viewModel.getPageSectionUseCase, GetPageSectionParams(url))!!
}
