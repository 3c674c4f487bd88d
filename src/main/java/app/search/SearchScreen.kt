package app.search

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.navigation.LocalHostController
import app.tv.screen.ScreenContentLambda
import app.util5.CommonHelpers
import app.util5.UiUtils
import app.viewmodel.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import viewmodel.LocalViewModelBundle
import java.net.URLDecoder

/**
 * Écran de recherche
 */
object SearchScreen {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val activity = LocalActivity.current as Activity
        val hostController = LocalHostController.current
        // Composition fails with IllegalStateException when no ViewModelStoreOwner is provided.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel: SearchViewModel = hiltViewModel(owner)
        val menuViewModel = LocalViewModelBundle.current.menuViewModel

        val bundle = backStackEntry.arguments
        // The endpoint argument is required: a missing bundle or key throws NullPointerException.
        // It is decoded as UTF-8 and reassigned on every recomposition.
        viewModel.endpoint = URLDecoder.decode(bundle?.getString("endpoint")!!, "utf-8")
        val overlayVisible = remember { mutableStateOf(false) }
        val dependencies = remember { ScreenDependencies(activity, hostController, overlayVisible) }

        UiUtils.StateContent(
            true,
            "Search",
            error = { error, focusRequester -> ScreenContentLambda(1, hostController, viewModel)(error, focusRequester) },
            ready = { focusRequester -> ScreenContentLambda(2, dependencies, viewModel)(this, focusRequester) })
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(Unit, block = InitialFetchAction(viewModel, null) as suspend CoroutineScope.() -> Unit)
        val value = viewModel.endpoint
        // Reading the endpoint here keys the effect, so each new endpoint selects its menu entry.
        LaunchedEffect(value) { menuViewModel.setUrl(viewModel.endpoint, true) }
        // On each resume the overlay is hidden, the search entry of the menu selected again and the
        // page's view reported once it is loaded; a pause lets the next resume report it again.
        CommonHelpers.ObserveLifecycle {
            overlayVisible.value = false
            menuViewModel.setUrl(viewModel.endpoint, true)
            viewModel.trackPageView()
            onPauseOrDispose { viewModel.initialLoadDone = false }
        }
    }

}
