package app.paging

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import app.di.AppContainer
import app.login2.ReadyState
import app.login2.UiState
import app.model2.FilterOption
import app.model2.MosaicPage
import app.model2.PageItem
import app.scheduler.UseCaseScheduler
import app.usecase.FetchChannelUseCase
import app.usecase.FetchThreadUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The mosaic page (routes mosaique, direct): one section shown as a paged grid, optionally
 * narrowed to one of the section's filter options.
 */
class SearchViewModel(
    val appContainer: AppContainer,
    val useCaseExecutor: UseCaseScheduler,
    val getPageUseCase: FetchChannelUseCase,
    val getPageSectionUseCase: FetchThreadUseCase,
) : ViewModel() {

    val events = MutableStateFlow<UiState>(ReadyState)
    val uiState: StateFlow<UiState> = events

    /** The loaded page, unfiltered. */
    val page = MutableStateFlow<MosaicPage?>(null)

    /** The page as shown: its section narrowed to the selected filter option. */
    val displayedPage = MutableStateFlow<MosaicPage?>(null)

    /** The selected filter option; null when the section has no filter. */
    val query: MutableState<FilterOption?> = mutableStateOf(null)

    /** The grid's items, paged from the displayed section. */
    val pagingItems = MutableStateFlow<Flow<PagingData<PageItem>>?>(null)

    /** Index of the item last clicked, focused again on return. */
    val selectedIndex: MutableState<Int?> = mutableStateOf(null)

    var isLoaded = false

    fun currentPage(): MosaicPage? = page.value

    /** Loads the page behind url (the screen's endpoint) once it is shown. */
    fun removeItem(url: String) {
        viewModelScope.launch(Dispatchers.IO, block = loadDataBlock(this, url))
    }

    fun selectFilter(option: FilterOption) {
        query.value = option
        displayedPage.value = filterPage(currentPage(), option)
        viewModelScope.launch(block = refreshBlock(this))
    }

    /** Pages the displayed section: its own items first, then the following pages from its URL. */
    fun refreshContent() {
        val section = displayedPage.value?.section ?: return
        val url = section.endpoint?.toString() ?: ""
        val selected = query.value
        pagingItems.value = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            MosaicPagingSource(this, url, section.items, section.totalItems)
        }.flow
            .map { data -> if (selected != null) data.filter(containsSelectionBlock(this)) else data }
            .cachedIn(viewModelScope)
    }

    fun trackPageView(title: String, url: String, items: List<PageItem>) {
        appContainer.actionHistory.record(PageView(title, url, items.map { it.id }))
    }

    /** A mosaic page view for the analytics trackers. */
    data class PageView(val title: String, val url: String, val itemIds: List<String>)

    companion object {
        private const val PAGE_SIZE = 20

        /** The page with its section's items narrowed to those of option; unchanged without one. */
        fun filterPage(page: MosaicPage?, option: FilterOption?): MosaicPage? {
            if (page == null || option == null) return page
            val items = page.section.items.filter { it.filterOptions?.contains(option.id) ?: false }
            return page.copy(section = page.section.copy(items = items, totalItems = items.size))
        }
    }
}
