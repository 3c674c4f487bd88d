package com.velnemex.ethanol.tv.ui

import android.net.Uri
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The activity's content: the background image under the side menu of the loaded config, with the
 * active (home) entry marked.
 *
 * The startup chain that stands under this in the project (AnimatedContentSlot -> StartupGate ->
 * app.startup.MainContent -> MainScreenContent with the navigation host) is not in the build yet,
 * so the chain is cut here at the menu that MainScreenContent draws; [deeplink] and [language] are
 * the values that chain takes (the launch deep link and the fallback language).
 */
@Composable
fun MainContent(activity: MainActivity, backgroundUri: Uri, deeplink: Uri?, language: Uri) {
    val config = activity.appContainer.config
    Log.d(activity.TAG, "MainContent, deeplink: $deeplink, language: $language", null)
    val background = config.theme.primaryBackgroundColor
        ?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
        ?: Color.Black
    Box(Modifier.fillMaxSize().background(background)) {
        if (backgroundUri.toString().isNotEmpty()) {
            AsyncImage(
                model = backgroundUri,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        Column(Modifier.padding(32.dp)) {
            for (item in config.menu) {
                Text(if (item.active) "> ${item.title}" else item.title, color = Color.White)
            }
        }
    }
}
