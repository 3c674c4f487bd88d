/*
 * Renders one section of the search page as an item of a lazy list. It looks up the section by
 * index and keeps a load state for it. The row's card content, key handler and focus callback are
 * each remembered against their own keys, so they are rebuilt only when those keys change. The
 * column sees key events before its children do and reports focus changes, and a LazyRow lays out
 * the section's cards keyed by their ids.
 */
package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model2.SearchPage
import app.model2.SectionLoadState
import app.theme.appColors
import app.viewmodel.SearchViewModel

/**
 * One section of the search list: its title over a row of its cards. The first card of the first
 * row answers [listFocusRequester]; D-pad up on the first row goes back to the suggestions, or to
 * the search field when there are none.
 */
class SearchSectionItems(
    private val viewModel: SearchViewModel,
    private val searchPage: SearchPage?,
    private val items: List<String?>,
    private val focusRequester: FocusRequester,
    private val showSuggestions: Boolean?,
    private val queryState: TextFieldState,
    private val dialogController: ScreenDependencies,
    private val listFocusRequester: FocusRequester,
    private val selectedIndex: MutableIntState,
    private val selectedFocusRequester: FocusRequester,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // With no search page, or an index past the end of the page's sections, nothing is drawn
        // for this item.
        val page = searchPage ?: return
        val section = page.sections.getOrNull(index) ?: return
        // A search page's rails come with their items; a rail without any is still to load.
        val loadState = remember(section) {
            // The state is keyed on the section, so a new section object starts it over. For
            // example, a section with three items starts LOADED and one with none starts TO_LOAD.
            mutableStateOf(if (section.items.isNotEmpty()) SectionLoadState.LOADED else SectionLoadState.TO_LOAD)
        }
        val otherFocusRequester = remember { FocusRequester() }
        // The focus requesters are not among the keys, so a new listFocusRequester on its own does
        // not reach cards that were already built.
        val cards = remember(section, index, loadState, viewModel, showSuggestions, queryState, page, dialogController) {
            SuggestionItems(
                section, index, listFocusRequester, otherFocusRequester, loadState, viewModel,
                showSuggestions, queryState, page, dialogController,
            )
        }
        val onKey = remember(index, items) {
            KeyUpNavigationHandler(index, items, selectedFocusRequester, focusRequester)
        }
        // Only the index is a key, so a different selectedIndex state object is not picked up
        // until the index changes.
        val onFocus = remember(index) { FocusRequestCallback(index, selectedIndex, 0) }
        // onPreviewKeyEvent runs before the focused card receives the key, so onKey gets D-pad
        // events first.
        Column(
            Modifier
                .fillMaxWidth()
                .onPreviewKeyEvent(onKey)
                .onFocusChanged(onFocus),
        ) {
            Text(
                text = section.title,
                modifier = Modifier.padding(start = 40.dp, bottom = 12.dp),
                style = TextStyle(color = appColors().textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold),
            )
            LazyRow(
                contentPadding = PaddingValues(horizontal = 40.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The items' ids are the lazy keys, so each id must be unique within a section;
                // LazyRow rejects duplicate keys.
                items(section.items.size, key = { section.items[it].id }) { cards(this, it) }
            }
        }
    }
}
