/*
 * Fills the search screen's lazy list with one header item holding the search bar, followed by one
 * item per section of the search page. The header and the section renderer are built from the
 * constructor values each time this content runs. Each lazy item then calls them with its own
 * scope and, for sections, its index.
 */
package app.search

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import app.lists.IndexKey
import app.model2.SearchPage
import app.viewmodel.SearchViewModel

class SearchResultsContent(
    private val searchPage: SearchPage?,
    private val dialogController: ScreenDependencies,
    private val viewModel: SearchViewModel,
    private val queryState: TextFieldState,
    private val context: Context,
    private val selectedIndex: MutableIntState,
    private val showSuggestions: Boolean?,
    private val items: List<String?>,
    private val focusRequester: FocusRequester,
    private val selectedFocusRequester: FocusRequester,
    private val expandedFocusRequester: FocusRequester,
    private val listFocusRequester: FocusRequester,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // Add search bar header
        val header =
            SearchHeader(
                viewModel,
                context,
                queryState,
                items,
                focusRequester,
                selectedFocusRequester,
                expandedFocusRequester,
                listFocusRequester,
                selectedIndex,
            )
        // The fixed key and content type keep the header's identity stable and place it at list
        // position 0, ahead of every section.
        p1.item(
            key = "SearchBar",
            contentType = "SearchBar",
        ) {
            header(this)
        }

        // Add search result sections
        val count = searchPage?.sections?.size ?: 0
        val sectionItems =
            SearchSectionItems(
                viewModel,
                searchPage,
                items,
                focusRequester,
                showSuggestions,
                queryState,
                dialogController,
                listFocusRequester,
                selectedIndex,
                selectedFocusRequester,
            )
        // IndexKey(8) fills the key argument and IndexKey(9) the content type argument of items.
        p1.items(
            count,
            IndexKey(8),
            IndexKey(9),
        ) { index ->
            sectionItems(this, index)
        }
    }
}
