package app.search

import android.content.Context
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.model2.SearchPage
import app.ui.search.renderTextField
import app.viewmodel.SearchViewModel

/**
 * Composable body for the search screen. It renders the search list whose content lambda is
 * remembered and rebuilt only when its tracked inputs change.
 */
class ScreenContent(
    val config: SearchPage?,
    val dependencies: ScreenDependencies,
    val viewModel: SearchViewModel,
    val listState: TextFieldState,
    val context: Context,
    val state: MutableIntState,
    val enabled: Boolean?,
    val items: List<String?>,
    val focus: FocusRequester,
    val secondaryFocus: FocusRequester,
    val tertiaryFocus: FocusRequester,
    val quaternaryFocus: FocusRequester,
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier.focusRequester(FocusRequester.Default)
        // Rebuilt only when one of the tracked inputs changes; the focus requesters other than
        // the first are not tracked.
        val resultsContent = remember(viewModel, context, listState, items, focus, config, enabled, dependencies) {
            SearchResultsContent(
                config, dependencies, viewModel, listState, context, state, enabled, items, focus,
                secondaryFocus, tertiaryFocus, quaternaryFocus,
            )
        }
        renderTextField(modifier, resultsContent)
    }
}
