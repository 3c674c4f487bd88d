/*
 * Draws one card of a search result section row and wires its click to a ContentClickAction. The
 * card's data is read from the section only once the shared load state is LOADED, and before that
 * the banner composable gets a null item. The same MutableState is handed to the click action,
 * which checks it again when the card is clicked.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.model2.ListSection
import app.model2.SearchPage
import app.model2.SectionLoadState
import app.ui.banner.BannerComposables
import app.ui.focus.listItemFocus
import app.viewmodel.SearchViewModel

class SuggestionItems(
    private val searchResult: ListSection,
    private val rowIndex: Int,
    private val firstFocusRequester: FocusRequester,
    private val otherFocusRequester: FocusRequester,
    private val loadState: MutableState<SectionLoadState>,
    private val viewModel: SearchViewModel,
    private val showSuggestions: Boolean?,
    private val queryState: TextFieldState,
    private val searchPage: SearchPage,
    private val dialogController: ScreenDependencies,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        val pageItem =
            when (loadState.value) {
                // getOrNull returns null for an index past the end of the loaded items instead of
                // throwing.
                SectionLoadState.LOADED -> searchResult.items.getOrNull(index)
                else -> null
            }
        // The very first card of the first row uses its own focus requester
        val focusRequester = if (rowIndex == 0 && index == 0) firstFocusRequester else otherFocusRequester
        val modifier = Modifier.listItemFocus(index, focusRequester, 0)
        // Index 0 counts as loaded even while the section is loading, so the first card is passed
        // as loaded with a null item.
        val isLoaded = loadState.value == SectionLoadState.LOADED || index == 0
        // loadState is a key as the state object, not as its value. A change of value still
        // recreates the action through pageItem. index becomes the click rank sent in analytics.
        val onClick =
            remember(
                pageItem,
                loadState,
                searchResult,
                viewModel,
                showSuggestions,
                queryState,
                index,
                searchPage,
                dialogController,
            ) {
                ContentClickAction(
                    pageItem,
                    searchResult,
                    viewModel,
                    showSuggestions,
                    queryState,
                    index,
                    searchPage,
                    dialogController,
                    loadState,
                )
            }

        BannerComposables.ConnectScreen(
            modifier,
            isLoaded,
            pageItem,
            searchResult,
            index,
            onClick = onClick,
        )
    }
}
