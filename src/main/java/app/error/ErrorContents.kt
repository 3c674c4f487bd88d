package app.error

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.login2.ErrorState
import app.login.ErrorLambda
import androidx.compose.runtime.currentComposer
import app.login2.StateContentLambda
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.focus.FocusRequester
import java.net.URLDecoder
import kotlinx.coroutines.flow.flowOf

/**
 * The error page (the first commit's `app.screens.ScreenContent` kind 0, in Kotlin form): a page
 * in the error state of its "msg" argument (a failed navigation's reason, url-encoded by
 * LayoutHelper.navigateSafely), drawn by the shared error screen (kind 2) with neither a back nor
 * a retry action.
 */
object ErrorContents {
    val errorContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        // A missing msg argument gives an exception without a message.
        val msg = entry.arguments?.getString("msg")?.let { URLDecoder.decode(it, "UTF-8") }
        val state = remember(msg) { flowOf(ErrorState(Exception(msg))) }
        val error: @Composable (Throwable, FocusRequester) -> Unit = { exception, focusRequester -> ErrorLambda(null, exception, focusRequester, null, null, 0, 24, 1).invoke(currentComposer, 0) }
        val ready: @Composable BoxScope.(FocusRequester) -> Unit = {}
        // loading, loadingDelay and readyDelay take their defaults (mask 88).
        StateContentLambda(false, "Page", state, null, 0L, error as ComposableLambda, 0L, ready as ComposableLambda, 0, 88).invoke(currentComposer, 0)
    }
}
