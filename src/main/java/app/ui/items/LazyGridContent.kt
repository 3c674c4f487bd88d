package app.ui.items

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import app.model2.ContentSection
import app.model2.FilterOption
import app.paging.SearchViewModel

/**
 * The header depends on the view model's current list section, not the section parameter, so it
 * can show while section is null.
 */
fun lazyGridContent(
    viewModel: SearchViewModel,
    section: ContentSection?,
    isEnabled: Boolean,
    isExpanded: Boolean,
    selectedItems: List<*>,
    toggleState: MutableState<*>,
    sections: List<*>,
    filter: FilterOption,
    pagingItems: LazyPagingItems<Any>,
    focusRequester: FocusRequester,
    actions: ScreenActions,
): LazyGridScope.() -> Unit = {
    if (viewModel.currentListSection()?.header != null) {
        // Header row spanning the whole line.
        item(span = { GridItemSpan(maxLineSpan) }) {
            GridHeader(isEnabled, isExpanded, selectedItems, viewModel, toggleState, sections, filter)
        }
    }
    if (section != null) {
        // Items are keyed with pagingItemKey so they keep their identity as pages load, and no
        // items are emitted when section is null.
        items(lazyPagingItems = pagingItems, key = ::pagingItemKey) { item ->
            GridItem(item, viewModel, focusRequester, section, actions)
        }
    }
}
