package com.velnemex.ethanol.player

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.account.LocalSharedViewModel
import app.account.WatchTimeSave
import app.di.AppComponent
import app.login2.ContentRestrictions
import app.login2.LoginLauncher
import app.model2.ContinueWatchingItem
import app.navigation.LocalHostController
import app.playback.time.PlayerCallbacks
import app.playback.time.PlayerStateViewModel
import app.playback.time.runPlayerSetupJob
import app.player3.AdUrlResolver
import app.player3.BitmovinEngine
import app.scheduler.UseCaseScheduler
import app.tv.screen.ActionDispatcher
import app.usecase.FetchProfileUseCase
import app.usecase.FetchThreadUseCase
import app.usecase.ResolveArticleUseCase
import app.util5.PlayerUtils
import app.util5.UiUtils
import app.utils.keyHandledPlayer
import config.SdkConfig
import json.decoding.UiComponent
import locator.getAppService
import java.net.URLDecoder
import kotlinx.coroutines.launch

/**
 * The player screen (the Kotlin form of case 1 of the first commit's composer-form
 * `app.tv.screen.NavGraphLambda`): its view model with its engine, the start (PlayerSetupJob: the
 * player, then the endpoint), and the view model's load state, whose error (a player error among
 * them, the licence refusal first) is shown with back and retry.
 */
@Composable
fun PlayerScreen(entry: NavBackStackEntry) {
    val context = LocalContext.current
    val hostController = LocalHostController.current
    // The arguments must contain "endpoint"; it is percent-decoded as UTF-8.
    val endpoint = URLDecoder.decode(entry.arguments?.getString("endpoint")!!, "utf-8")
    val viewModel: PlayerStateViewModel = viewModel {
        val app = context.applicationContext as Application
        val container = (context.getAppService(UiComponent::class.java) as AppComponent).appContainerProvider.get()
        val repositories = container.repositoryCollection
        val config = SdkConfig()
        PlayerStateViewModel(
            container, app, BitmovinEngine(context, container, config, AdUrlResolver(context, container, config)),
            UseCaseScheduler(), FetchProfileUseCase(repositories), ResolveArticleUseCase(repositories),
            FetchThreadUseCase(repositories),
        )
    }
    // The account's continue-watching list, which the page load resumes a video from (the first
    // commit's FavoritesEffect, keyed on the account's list).
    val favorites = LocalSharedViewModel.current.getFavorites()
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(viewModel, favorites) { viewModel.watchProgress = favorites as List<ContinueWatchingItem>? }
    // Leaving the screen (back, the 15-minute pause close, the end of the video) saves the position
    // reached in the account's continue-watching list (the first commit's lifecycle effect,
    // LambdaDispatcher kind 2, disposes over the player's view model).
    val account = LocalSharedViewModel.current
    DisposableEffect(viewModel, account) {
        onDispose {
            val video = viewModel.getCurrentVideo() ?: return@onDispose
            val endpoint = "${account.appContainer.config.endpoints.interaction.continueWatching}/${video.id}"
            account.viewModelScope.launch { WatchTimeSave(endpoint, (viewModel.playbackPosition / 1000).toInt(), account).run() }
        }
    }
    // Back hides the controls when they show, else releases the player and leaves the screen.
    val navController = hostController.navController
    val onBack = remember(viewModel, navController) { ActionDispatcher(0, viewModel, navController) }
    BackHandler { onBack() }
    LaunchedEffect(viewModel, endpoint) {
        viewModel.callbacks = object : PlayerCallbacks {
            override val exitAction = Runnable { hostController.navController.popBackStack() }

            // The login flow's routing: no restriction opens the video, a parental or geo block
            // refuses it.
            override fun checkRestrictions(restrictions: ContentRestrictions, onAllowed: (String?) -> Unit, onDenied: () -> Unit) {
                LoginLauncher.launchLoginFlow(
                    context as ComponentActivity, hostController.navController, restrictions,
                    onExit = onDenied, onBack = { onAllowed(null) },
                )
            }
        }
        viewModel.runPlayerSetupJob(endpoint)
    }
    UiUtils.StateContent(
        visible = false,
        text = "player",
        state = viewModel.loadState,
        error = { exception, focusRequester ->
            PlayerUtils.showErrorWithRetry(null, exception, focusRequester, { hostController.navController.popBackStack() }) {
                viewModel.openStream(endpoint)
            }
        },
        ready = { keyHandledPlayer(viewModel, it) },
    )
}
