package app.tv.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.nav.HostController
import app.search.ScreenDependencies
import app.ui.search.renderSearchScreen
import app.util5.PlayerUtils
import app.viewmodel.SearchViewModel

/**
 * Composable content lambdas for the error, search, settings and paged list screens,
 * selected by [id]. The built cases of ScreenContentLambda.kt, whose other cases stay there.
 */
class ScreenContentLambda(val id: Int, val first: Any?, val second: Any?) {
    /**
     * The meaning of each argument depends on id: p1 is the error or the scope, p2 the focus
     * requester. A caller passing other types for the chosen id gets a ClassCastException.
     */
    @Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        when (this.id) {
            1 -> {
                val exception = p1 as Exception
                val focusRequester = p2 as FocusRequester
                val navController = first as HostController
                val onBack = remember(navController) { { navController.popBackStack(); Unit } }
                val viewModel = second as SearchViewModel
                val onRetry = remember(viewModel) { { viewModel.loadDefaultContent() } }
                PlayerUtils.showErrorWithRetry(null, exception, focusRequester, onBack, onRetry)
            }
            2 -> {
                val focusRequester = p2 as FocusRequester
                renderSearchScreen(focusRequester, first as ScreenDependencies, second as SearchViewModel)
            }
        }
    }
}
