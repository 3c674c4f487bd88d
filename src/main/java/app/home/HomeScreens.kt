package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velnemex.ethanol.contentpage.ui.renderPage

/** The content pages' destinations: each draws the page of its back-stack entry's endpoint. */
object HomeScreens {
    val defaultContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { renderPage(it) }
    val myVideosContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { renderPage(it) }
    val fipContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { renderPage(it) }
}
