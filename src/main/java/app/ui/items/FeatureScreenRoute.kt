package app.ui.items

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velnemex.ethanol.mosaic.ui.MosaicScreen

/**
 * Both routes render the same MosaicScreen for the back-stack entry, and only their names differ.
 */
val MosaicScreenDefault: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    MosaicScreen(backStackEntry)
}

val MosaicScreenUi5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    MosaicScreen(backStackEntry)
}
