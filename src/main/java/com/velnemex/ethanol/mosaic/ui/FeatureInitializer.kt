package com.velnemex.ethanol.mosaic.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.di.AppComponent
import json.decoding.UiComponent
import factory.createViewModelFactory
import app.home.ItemContent
import app.ui.items.RemoveItemJob
import app.ui.items.TvScreenContent
import app.lambda.LiveRoutes
import locator.getAppService
import navigation.DispatchRequest
import app.navigation.LocalHostController
import app.paging.SearchViewModel
import app.provider.DataProvider
import app.util5.DetailUtils
import ui.StateContent
import androidx.navigation.NavBackStackEntry
import java.net.URLDecoder

@Composable
fun MosaicScreen(entry: NavBackStackEntry) {

    val showHeader = true

    // Throws IllegalStateException with this message when composed without a ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    val factory = createViewModelFactory(viewModelStoreOwner)
    // Owners without a default factory get empty extras instead of failing.
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    val viewModel: SearchViewModel = DetailUtils.createViewModel(
        SearchViewModel::class,
        viewModelStoreOwner,
        null,
        factory,
        extras,
    )


    val hostController = LocalHostController.current
    val endpoint =
        URLDecoder.decode(entry.arguments?.getString("endpoint")!!, "utf-8")
    val fromMenu = entry.arguments?.getBoolean("fromMenu")!!
    LaunchedEffect(
        key1 = Unit,
        block = remember(viewModel, endpoint) { RemoveItemJob(viewModel, endpoint, null) },
    )
    // The page header follows fromMenu, while showHeader is always true.
    StateContent(
        isHeaderRequired = fromMenu,
        pageTitle = "Page",
        appState = viewModel.uiState,
        emptyStateContent = { ItemContent(hostController, viewModel, endpoint) },
    ) { TvScreenContent(viewModel, showHeader, fromMenu, hostController) }
}


class FeatureInitializer : DataProvider {
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        val uiComponent = context.getAppService(UiComponent::class.java) as AppComponent
        uiComponent.requestDispatcher().dispatch(DispatchRequest(LiveRoutes()))
    }
}
