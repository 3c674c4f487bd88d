package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.viewModelScope
import app.content.ContentViewModel
import app.nav.HostController
import app.util5.PlayerUtils
import kotlinx.coroutines.launch

class ErrorStateContent(
    val backStackEntry: HostController,
    val viewModel: ContentViewModel,
    val contentId: String,
    val autoPlay: Boolean
) {
    /**
     * The back action depends only on backStackEntry. The retry action depends only on viewModel,
     * contentId and autoPlay, so other inputs never rebuild them.
     */
    @Composable
    operator fun invoke(exception: Throwable, defaultFocusRequester: FocusRequester) {
        val loginAction = remember(backStackEntry) { { backStackEntry.popBackStack(); Unit } }
        // A retry loads the page again from scratch.
        val retryAction = remember(viewModel, contentId, autoPlay) {
            {
                viewModel.viewModelScope.launch { PageLoadCoroutine(true, viewModel, contentId, autoPlay).run(this) }
                Unit
            }
        }

        PlayerUtils.showErrorWithRetry(
            null,
            exception,
            defaultFocusRequester,
            loginAction,
            retryAction,
        )
    }
}
