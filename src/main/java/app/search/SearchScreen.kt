package app.search

import android.app.Activity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.nav.NavEntry
import app.nav.NavScope
import app.util5.UiUtils
import app.util5.DetailUtils
import app.account.ImageLoaders
import app.account.ViewModelBundle
import java.net.URLDecoder

/**
 * Écran de recherche
 */
object SearchScreen {
    @Composable
    operator fun invoke(scope: NavScope, backStackEntry: NavEntry) {
        val activity = LocalActivity.current as Activity
        val hostController = LocalHostController.current
        // Composition fails with IllegalStateException when no ViewModelStoreOwner is provided.
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = ViewModelFactories.create(owner)
        val extras = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
        val viewModel: SearchViewModel = DetailUtils.createViewModel(
            SearchViewModel::class, owner, null, factory, extras)
        val menuViewModel = (ImageLoaders.LOADER.current as ViewModelBundle).menuViewModel

        val bundle = backStackEntry.arguments
        // The endpoint argument is required: a missing bundle or key throws NullPointerException.
        // It is decoded as UTF-8 and reassigned on every recomposition.
        viewModel.endpoint = URLDecoder.decode(bundle?.getString("endpoint")!!, "utf-8")
        val overlayVisible = remember { mutableStateOf(false) }
        val dependencies = remember { ScreenDependencies(activity, hostController, overlayVisible) }

        UiUtils.StateContent(
            true,
            "Search",
            null, null, 0L,
            ScreenContentLambda(1, hostController, viewModel), 0L,
            ScreenContentLambda(2, dependencies, viewModel))
        LaunchedEffect(Unit) { ErrorEvent(viewModel) }
        val value = viewModel.query.value
        // Reading query here keys the effect, so each new query cancels the running
        // SuggestionLoader and starts another.
        LaunchedEffect(value) { SuggestionLoader(viewModel, menuViewModel) }
        // Rebuilt only when viewModel or menuViewModel changes; overlayVisible is the same
        // remembered state that dependencies holds.
        val emitLambda =
            remember(viewModel, menuViewModel) { LambdaDispatcher(viewModel, menuViewModel, overlayVisible, 8) }

        ObserveLifecycle(null, emitLambda)
    }

}
