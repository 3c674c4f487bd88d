/*
 * Renders one entry of the item grid as a SectionCard and ties its focus to the view model's
 * selectedIndex. When the card gains focus it writes its own index there. On the next composition,
 * the entry whose index equals selectedIndex gets the shared focus requester, so that requester
 * points at the selected card. Clicks go to a PageItemClick built from the item, view model, index
 * and actions.
 */
package app.ui.items

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.model2.ListSection
import app.model2.PageItem
import app.paging.PageItemClick
import app.paging.SearchViewModel
import app.search.ScreenDependencies
import app.ui.banner.SectionCard

@Composable
fun ItemsIndexedContent(
    viewModel: SearchViewModel,
    focusRequester: FocusRequester,
    itemRenderer: ListSection,
    actions: ScreenDependencies,
    index: Int,
    pageItem: PageItem,
) {
    val baseModifier = Modifier
    // The focused item becomes the selection, which the focus requester follows.
    val modifier = baseModifier.onFocusChanged { if (it.isFocused) viewModel.selectedIndex.value = index }
    // Reading selectedIndex here, rather than inside a callback, makes the requester choice follow
    // the latest selection on each composition.
    val focusedIndex = viewModel.selectedIndex.value
    // Only the currently focused index gets the focus requester attached
    val modifier2 = modifier.then(
        if (focusedIndex != null && focusedIndex == index) baseModifier.focusRequester(focusRequester) else baseModifier
    )
    // Keyed on all four inputs, the click object is rebuilt only when one of them changes and is
    // reused on other recompositions.
    val onClick = remember(pageItem, viewModel, index, actions) { PageItemClick(pageItem, viewModel, index, actions) }
    SectionCard(modifier2, false, pageItem, itemRenderer, 0, null, null, null, onClick)
}
