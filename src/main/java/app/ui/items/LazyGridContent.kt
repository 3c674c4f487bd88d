package app.ui.items

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.model2.FilterOption
import app.model2.ListSection
import app.model2.PageItem
import app.paging.SearchViewModel
import app.search.ScreenDependencies

/**
 * The header depends on the view model's current list section, not the section parameter, so it
 * can show while section is null.
 */
fun lazyGridContent(
    viewModel: SearchViewModel,
    section: ListSection?,
    isEnabled: Boolean,
    isExpanded: Boolean,
    selectedItems: List<FilterOption>?,
    toggleState: MutableState<Any?>,
    sections: List<FocusRequester>,
    filter: FilterOption?,
    pagingItems: LazyPagingItems<PageItem>,
    focusRequester: FocusRequester,
    actions: ScreenDependencies,
): LazyGridScope.() -> Unit = {
    if (viewModel.currentPage()?.section?.filter != null) {
        // Header row spanning the whole line.
        item(span = { GridItemSpan(maxLineSpan) }) {
            SectionItem(isEnabled, isExpanded, selectedItems, viewModel, toggleState, sections, filter)
        }
    }
    if (section != null) {
        // Items are keyed by id so they keep their identity as pages load, and no items are
        // emitted when section is null.
        items(count = pagingItems.itemCount, key = pagingItems.itemKey { it.id }) { index ->
            ItemsIndexedContent(viewModel, focusRequester, section, actions, index, pagingItems[index]!!)
        }
    }
}
