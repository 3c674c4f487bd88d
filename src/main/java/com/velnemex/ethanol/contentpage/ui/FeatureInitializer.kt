/*
 * Dispatches the content-page home routes at startup, and draws one content page for a navigation
 * entry. renderPage decodes the entry's URL-encoded endpoint and collects view models from Hilt
 * and the shared bundle. It then starts three effects: a consent dialog keyed on the like state, a
 * one-time page load, and a toggle keyed on shouldAutoPlay that acts on the first-view flag.
 * StateContent finally shows either the loaded screen or an error view built for the same
 * endpoint.
 */
package com.velnemex.ethanol.contentpage.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.banner.ConsentDialogEffect
import app.banner.ErrorStateContent
import app.banner.PageLoadCoroutine
import app.banner.ToggleEffect
import app.banner.TvScreenContent
import app.util5.UiUtils
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.content.ContentViewModel
import app.di.AppComponent
import app.lambda.HomeRoutes
import json.decoding.UiComponent
import locator.getAppService
import navigation.DispatchRequest
import app.navigation.LocalHostController
import app.provider.DataProvider
import screen.ScreenContent
import viewmodel.LocalViewModelBundle
import app.account.VideoBannerViewModel
import java.net.URLDecoder

class FeatureInitializer : DataProvider {
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
        // Dispatches the content pages' routes (default, mes-videos, fip).
        (context.getAppService(UiComponent::class.java) as AppComponent)
            .requestDispatcher()
            .dispatch(DispatchRequest(HomeRoutes()))
    }
}

@Composable
fun renderPage(
    stackEntry: NavBackStackEntry,
    shouldAutoPlay: Boolean = false,
    isDirect: Boolean = false,
) {
    val viewModel: ContentViewModel = hiltViewModel()
    // The explicit key makes Hilt store this banner view model as its own instance, separate from
    // an unkeyed one of the same type.
    val bannerViewModel: VideoBannerViewModel = hiltViewModel(key = "banner_vm_")
    val menuViewModel = LocalViewModelBundle.current.menuViewModel
    val navController = LocalHostController.current
    // The bundle must supply an account view model, or !! throws here.
    val accountViewModel = LocalViewModelBundle.current.accountViewModel!!
    val toastViewModel = LocalViewModelBundle.current.toastViewModel
    val context = LocalContext.current
    val isFirstView = remember { mutableStateOf(true) }

    val encodedEndpoint = stackEntry.arguments?.getString("endpoint")
    // The endpoint argument is required, and a missing one throws at !!. It arrives URL-encoded,
    // so "a%2Fb" decodes to "a/b", and a "+" becomes a space.
    val endpoint = URLDecoder.decode(encodedEndpoint!!, "utf-8")

    val globalViewModel = LocalViewModelBundle.current.globalViewModel
    // This value is the key of the consent effect below, so the effect restarts each time the like
    // state changes.
    val currentLikeState = accountViewModel.likedUpdateState.value
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(
        currentLikeState,
        block = ConsentDialogEffect(accountViewModel, globalViewModel, navController, context, null)
            as suspend CoroutineScope.() -> Unit,
    )
    ScreenContent(context, accountViewModel, toastViewModel)
    // Keyed on Unit, the page load starts once when the page enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        PageLoadCoroutine(isDirect, viewModel, endpoint, shouldAutoPlay).run(this)
    }
    // This effect restarts whenever shouldAutoPlay changes. It receives the same first-view state
    // that StateContent reads below.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(
        shouldAutoPlay,
        block = ToggleEffect(shouldAutoPlay, isFirstView, null) as suspend CoroutineScope.() -> Unit,
    )
    // Read through the delegate, so StateContent recomposes when the flag changes.
    val isFirstVideo by isFirstView
    // The error and content slots both receive the focus requester supplied by StateContent.
    UiUtils.StateContent(
        isFirstVideo,
        "Page",
        viewModel.eventFlow,
        error = { error, focusRequester ->
            ErrorStateContent(navController, viewModel, endpoint, shouldAutoPlay)(error, focusRequester)
        },
    ) { focusRequester ->
        TvScreenContent(viewModel, menuViewModel, accountViewModel, bannerViewModel, shouldAutoPlay, isDirect, navController)(this, focusRequester)
    }
}
