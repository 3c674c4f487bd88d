/*
 * Settings destination: it takes the URL-encoded endpoint argument from the back stack entry,
 * loads it into a Hilt SettingsViewModel scoped to the current ViewModelStoreOwner, and renders
 * that model's event flow through UiUtils.StateContent. On error, a retry screen pops the back
 * stack on back and reloads the same endpoint on retry. The ready state is drawn by
 * ScreenContentLambda with the settings and menu view models.
 */
package app.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.navigation.LocalHostController
import app.tv.screen.ScreenContentLambda
import app.util5.PlayerUtils
import app.util5.UiUtils
import settings.SettingsViewModel
import viewmodel.LocalViewModelBundle
import java.net.URLDecoder

object SettingsScreen {
    @Composable
    fun invoke(composableScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // hiltViewModel needs an owner to scope the view model, so composing this screen without
        // one throws.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val viewModel: SettingsViewModel = hiltViewModel(viewModelStoreOwner)
        val menuViewModel = LocalViewModelBundle.current.menuViewModel

        // The endpoint argument is required: a missing one fails the non-null assertion before
        // decoding, and the decoded value is used for loading, the menu URL and retry.
        val endpoint = backStackEntry.arguments?.getString("endpoint").run {
            URLDecoder.decode(this!!, "utf-8")
        }

        // Keyed on Unit, so the initial load runs once when this screen enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            viewModel.load(endpoint)
        }

        // Re-keyed on each new state value, so the settings entry of the menu is selected again
        // whenever the state changes.
        val uiState = viewModel.eventFlow.collectAsState().value
        LaunchedEffect(uiState) {
            menuViewModel.setUrl(endpoint, true)
        }

        val navController = LocalHostController.current

        val title = "Settings"

        UiUtils.StateContent(
            true,
            title,
            viewModel.eventFlow,
            error = { error, focusRequester ->
                val onBack = remember(navController) { { navController.popBackStack(); Unit } }
                val onRetry = remember(viewModel, endpoint) { { viewModel.load(endpoint) } }
                PlayerUtils.showErrorWithRetry(null, error, focusRequester, onBack, onRetry)
            },
            ready = { ScreenContentLambda(3, viewModel, menuViewModel)(this, it) },
        )
    }
}
