package com.velnemex.ethanol.tv.ui

import android.net.Uri
import android.util.Log
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import app.carousel2.ItemWithPayload
import app.carousel2.LocalRadioColors
import app.carousel2.LocalRadioStyle
import app.login2.ReadyState
import app.nav.HostController
import app.startup.AnimatedContentSlot
import app.startup.PendingUriNavigator
import app.state.ContextProvider
import coil.compose.AsyncImage
import com.velnemex.ethanol.common.tools.PopupNavigator
import kotlin.jvm.internal.Ref
import startup.CueEventSurrogateCompanion

/**
 * The activity's content: the config's theme and background image, then the startup chain
 * (AnimatedContentSlot -> StartupGate -> app.startup.MainContent -> MainScreenContent with the
 * navigation host), shown once startup has finished. The launch [deeplink] is opened once the
 * main screen is ready; [language] is the URI the navigation graph is built with.
 */
@Composable
fun MainContent(activity: MainActivity, backgroundUri: Uri, deeplink: Uri?, language: Uri) {
    Log.d(activity.TAG, "MainContent, deeplink: $deeplink, language: $language", null)
    val theme = runCatching { activity.appContainer.config.theme }.getOrNull()
    val background = theme?.primaryBackgroundColor.toColor() ?: Color.Black
    val brand = theme?.primaryBrandColor.toColor() ?: Color.White
    val style = remember(background, brand) { ItemWithPayload(background, Color.White, brand, Color.Gray) }

    val startup by activity.startupStateViewModel.state.collectAsState()
    val startupFinished = startup.step == CueEventSurrogateCompanion.STARTUP && startup.state == ReadyState
    val screensaverViewModel = activity.screensaverViewModel

    val navController = remember(activity) {
        HostController(activity).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            navigatorProvider.addNavigator(DialogNavigator())
            navigatorProvider.addNavigator(PopupNavigator())
        }
    }
    activity.navController = navController
    // The app's network state (job 33a): ContextProvider kind 0 builds the network state manager,
    // which listens for connectivity broadcasts from then on. R8 merged its lambda with the nav
    // controller's (kind 1), so it is made where the nav controller is, once per activity.
    remember(activity) { ContextProvider(activity.applicationContext, 0).invoke() }

    val pageFocusRequester = remember { FocusRequester() }
    val menuFocusRequester = remember { FocusRequester() }
    val menuVisible = remember { mutableStateOf(true) }
    val cheatMenuShown = remember { mutableStateOf(false) }
    val cheatChecked = remember { mutableStateOf(false) }

    // The launch deep link is opened once, when the main screen is shown (startup done, consent
    // checked and its notice gone) and its navigation host has left the start route for home (before
    // that the host has no graph, and the link's navigation would be lost).
    val pendingUri = remember { Ref.ObjectRef<Any?>().apply { element = deeplink } }
    val hostEntry by navController.currentBackStackEntryFlow.collectAsState(null)
    val mainShown = rememberUpdatedState(
        startupFinished && screensaverViewModel.isBannerShown.value && !screensaverViewModel.isDismissed.value &&
            hostEntry?.destination?.route.let { it != null && it != MainActivity.START_ROUTE }
    )
    LaunchedEffect(mainShown.value) {
        PendingUriNavigator(true, false, pendingUri, activity, mainShown).run()
    }

    CompositionLocalProvider(LocalRadioStyle provides style, LocalRadioColors provides false) {
        Box(Modifier.fillMaxSize().background(background)) {
            if (backgroundUri.toString().isNotEmpty()) {
                AsyncImage(
                    model = backgroundUri,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            AnimatedContent(targetState = startupFinished, label = "startup") { finished ->
                AnimatedContentSlot(
                    screensaverViewModel.isScreensaverReady.value,
                    activity,
                    screensaverViewModel.isBannerShown.value,
                    screensaverViewModel.isDismissed.value,
                    pageFocusRequester,
                    language,
                    menuVisible,
                    cheatMenuShown,
                    menuFocusRequester,
                    cheatChecked,
                    activity.exitPromptState,
                    // The first focus goes to the page.
                    pageFocusRequester,
                ).Content(finished)
            }
        }
    }
}

private fun String?.toColor(): Color? =
    this?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
