/*
 * A suspend function taking a CoroutineScope that, once the paged list has items, scrolls the grid
 * to the view model's selected index and then requests focus. The stateFlow flag records that this
 * has run, so later calls return without doing anything.
 */
package app.ui.items

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import app.model2.PageItem
import app.paging.SearchViewModel
import kotlinx.coroutines.CoroutineScope

class ScrollToSelectionEffect(
    val label: LazyPagingItems<PageItem>,
    val viewModel: SearchViewModel,
    val list: LazyGridState,
    val focusRequester: FocusRequester,
    val stateFlow: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(tag: CoroutineScope) {
        // While no items are loaded the flag stays false, so a later call can still try.
        if (label.itemCount > 0 && !stateFlow.value) {
            val index = viewModel.selectedIndex.value
            if (index != null) {
                // Because scrolling suspends until it is done, the target item is laid out before
                // focus is requested.
                list.scrollToItem(index)
                focusRequester.requestFocus()
            }
            // Set even when no index is selected, so the restore runs at most once while the flag
            // stays true.
            stateFlow.value = true
        }
    }
}
