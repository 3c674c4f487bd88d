package navigation

import androidx.compose.runtime.Composable
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.Navigator

/** A destination of the popup navigator: [content] is drawn above the current screen. */
open class PopupDestination(
    navigator: Navigator<out PopupDestination>,
    val content: @Composable (NavBackStackEntry) -> Unit
) : NavDestination(navigator), FloatingWindow

object PopupDestinationDefaults {
    /** The content of a popup destination created without one: draws nothing. */
    val content: @Composable (NavBackStackEntry) -> Unit = {}
}
