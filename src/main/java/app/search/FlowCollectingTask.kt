package app.search

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import app.viewmodel.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * Follows the text of the search field: each text that stays 300 ms unchanged is handed to
 * [forwardQuery], for as long as collection lasts.
 */
@OptIn(FlowPreview::class)
suspend fun FlowCollectingTask(textState: TextFieldState,
                               viewModel: SearchViewModel) {
    val textFlow = snapshotFlow { textState.text }
    val flow = textFlow.debounce(300L)
    flow.collect { forwardQuery(viewModel, it) }
}

/**
 * Searches the typed [value]: a query of at least minQueryLength characters starts its search,
 * a shorter one clears the results, and an empty one brings the search page's default content
 * back.
 */
fun forwardQuery(viewModel: SearchViewModel, value: CharSequence) {
    val query = value.toString().trim()
    // The same query with results already shown is ignored, so repeated emissions do
    // not restart a search.
    if (query == viewModel.lastQuery) {
        val items = viewModel.currentResults()?.items
        if (items != null && !items.isEmpty()) {
            return
        }
    }
    val results = viewModel.results
    // An empty query reloads default content unless nothing was searched yet and
    // results are already present.
    if (query.length == 0) {
        if (viewModel.lastQuery == null) {
            val items = viewModel.currentResults()?.items
            if (items != null && !items.isEmpty()) {
                return
            }
        }
        results.value = null
        viewModel.lastQuery = null
        viewModel.loadDefaultContent()
    } else if (query.length < viewModel.minQueryLength) {
        val items = viewModel.currentResults()?.items
        if (items != null && !items.isEmpty()) {
            results.value = null
            viewModel.lastQuery = null
        }
    } else {
        viewModel.lastQuery = query
        // Any earlier search is cancelled, so only the latest query's results are
        // delivered.
        viewModel.searchJob?.cancel(null)
        viewModel.searchJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.search(query)
        }
    }
}
