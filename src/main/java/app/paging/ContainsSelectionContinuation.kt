package app.paging

import app.model2.PageItem

/**
 * Tells whether an item belongs to the currently selected filter.
 */
internal fun containsSelectionBlock(viewModel: SearchViewModel): suspend (PageItem) -> Boolean = { item ->
    item.filterOptions?.contains(viewModel.query.value!!.id) ?: false
}
