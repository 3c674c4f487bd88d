/*
 * Composable wrapper that forwards the exception and the focus requester to
 * PlayerUtils.showErrorWithRetry within the current composition.
 */
package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import app.util5.PlayerUtils

object ExceptionDialogContent {
    @Composable
    operator fun invoke(
        exception: Exception,
        defaultFocusRequester: FocusRequester
    ) {
        PlayerUtils.showErrorWithRetry(exception = exception, focusRequester = defaultFocusRequester)
    }
}
