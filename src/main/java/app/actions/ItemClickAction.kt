package app.actions

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import app.viewmodel.SearchViewModel
import playback.ExtrasAction

/**
 * Click on the suggestion at [index]: records the internal-search click, then puts the suggestion
 * in the search field in place of what was typed, which starts its search.
 */
class ItemClickAction(
    private val viewModel: SearchViewModel,
    private val index: Int,
    private val queryState: TextFieldState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val suggestions = viewModel.suggestionList.value
        // The clicked and keyword values are the same string. A null list gives the text "null".
        val suggestion = suggestions?.get(index).toString()
        viewModel.appContainer.actionHistory.record(
            ExtrasAction(
                mapOf(
                    "ise_content_click" to suggestion,
                    "ise_category" to "suggestion",
                    "ise_keyword" to suggestion,
                    "ise_click_rank" to index.toString(),
                    "ise_page" to "",
                ),
                1
            )
        )
        queryState.setTextAndPlaceCursorAtEnd(suggestion)
    }
}
