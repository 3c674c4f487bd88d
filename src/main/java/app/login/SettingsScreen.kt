package app.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.account.ImageLoaders
import app.home.ItemContent
import app.nav.NavBackStackEntry
import app.nav.NavGraphScope
import app.navigation.LocalHostController
import app.tv.screen.ScreenContent
import app.util5.DetailUtils
import app.util5.UiUtils
import json.decoding.ViewModelScopes
import settings.SettingsViewModel
import java.net.URLDecoder

object SettingsScreen {
    @Composable
    fun invoke(composableScope: NavGraphScope, backStackEntry: NavBackStackEntry) {
        // Throws when this screen is composed without a ViewModelStoreOwner in scope.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val scope = ViewModelScopes.currentScope(viewModelStoreOwner)
        // Owners without a default factory get empty creation extras.
        val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val viewModel = DetailUtils.createViewModel(SettingsViewModel::class, viewModelStoreOwner, null, scope, extras) as SettingsViewModel
        val menuViewModel = ImageLoaders.LOADER.current.menuViewModel

        // The endpoint argument arrives URL-encoded and is decoded as UTF-8. The !! throws when
        // the argument is absent.
        val endpoint = backStackEntry.arguments?.getString("endpoint").run {
            URLDecoder.decode(this!!, "utf-8")
        }

        // Keyed on Unit, so load runs once when this enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.load(endpoint)
        }

        // Re-keyed on each new uiState value, so the menu is updated whenever the state changes.
        LaunchedEffect(viewModel.uiState.value) {
            menuViewModel.update(viewModel.uiState.value)
        }

        val navController = LocalHostController.current

        val title = "Settings"

        UiUtils.StateContent(
            true,
            title,
            viewModel.sharedEvents,
            content = { ItemContent(navController, viewModel, endpoint) },
            bottomContent = { ScreenContent(viewModel, menuViewModel) },
        )
    }
}
