/*
 * Shows a page whose content comes from a URL-encoded endpoint route argument, and registers the
 * LiveRoutes routes through the dispatcher. MosaicScreen reads endpoint and fromMenu from the back
 * stack entry and starts removeItemJob in a LaunchedEffect. UiUtils.StateContent then renders
 * viewModel.uiState as either an error screen with retry or the tvScreenContent.
 */
package com.velnemex.ethanol.mosaic.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.appColors
import app.di.AppComponent
import json.decoding.UiComponent
import app.ui.items.removeItemJob
import app.ui.items.tvScreenContent
import app.lambda.LiveRoutes
import locator.getAppService
import navigation.DispatchRequest
import app.navigation.LocalHostController
import app.paging.SearchViewModel
import app.provider.DataProvider
import app.util5.UiUtils
import app.util5.PlayerUtils
import androidx.navigation.NavBackStackEntry
import java.net.URLDecoder

@Composable
fun MosaicScreen(entry: NavBackStackEntry) {

    val showHeader = true

    val viewModel: SearchViewModel = hiltViewModel()

    val hostController = LocalHostController.current
    // A missing endpoint key makes getString return null, so the !! throws NullPointerException;
    // decoding as UTF-8 turns, for example, %2F back into /.
    val endpoint =
        URLDecoder.decode(entry.arguments?.getString("endpoint")!!, "utf-8")
    // getBoolean yields false when the key is absent, so the !! only throws when arguments itself
    // is null.
    val fromMenu = entry.arguments?.getBoolean("fromMenu")!!
    // With key1 = Unit the block runs once while the screen stays composed; remember reuses the
    // block until viewModel or endpoint change.
    LaunchedEffect(
        key1 = Unit,
        block = remember(viewModel, endpoint) { removeItemJob(viewModel, endpoint) },
    )
    UiUtils.StateContent(
        visible = fromMenu,
        text = "Page",
        state = viewModel.uiState,
        // The error screen that the pages share (app.home.ItemContent's last body): back leaves
        // the page, retry loads it again.
        error = { exception, focusRequester ->
            PlayerUtils.showErrorWithRetry(null, exception, focusRequester, { hostController.navController.popBackStack() }) {
                viewModel.removeItem(endpoint)
            }
        },
        ready = tvScreenContent(viewModel, showHeader, fromMenu, hostController),
    )
}


class FeatureInitializer : DataProvider {
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        val uiComponent = context.getAppService(UiComponent::class.java) as AppComponent
        uiComponent.requestDispatcher().dispatch(DispatchRequest(LiveRoutes()))
    }
}
