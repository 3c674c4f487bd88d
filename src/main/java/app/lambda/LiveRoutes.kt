/*
 * Registers the live pages: the "direct" route drawn by MosaicScreenDefault and the "mosaique"
 * route drawn by MosaicScreenUi5. Both take an endpoint string and a boolean fromMenu.
 */
package app.lambda

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.ui.items.MosaicScreenDefault
import app.ui.items.MosaicScreenUi5

/** The "direct" and mosaic pages' routes (moved out of LambdaDispatcher, selector 26). */
class LiveRoutes : (NavGraphBuilder, Uri) -> Unit {
    override fun invoke(routeBuilder: NavGraphBuilder, uri: Uri) {
        val arguments = listOf(
            navArgument("endpoint") { type = NavType.StringType },
            // fromMenu defaults to false, so a route that omits it still resolves.
            navArgument("fromMenu") {
                // BoolType parses the query text "true" or "false" into a Boolean that the screen
                // reads from the entry's arguments.
                type = NavType.BoolType
                defaultValue = false
            },
        )
        routeBuilder.composable("direct?endpoint={endpoint}&fromMenu={fromMenu}", arguments, content = MosaicScreenDefault)
        val arguments2 = listOf(
            navArgument("endpoint") { type = NavType.StringType },
            navArgument("fromMenu") {
                type = NavType.BoolType
                defaultValue = false
            },
        )
        // Declared exactly like the direct route. Only the route prefix and the composable differ.
        routeBuilder.composable("mosaique?endpoint={endpoint}&fromMenu={fromMenu}", arguments2, content = MosaicScreenUi5)
    }
}
