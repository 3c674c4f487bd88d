package app.lambda

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.home.HomeScreens

/**
 * The content pages' routes (moved out of LambdaDispatcher, selector 21): the default page, "mes
 * vidéos" and the fip page, each with its url-encoded endpoint.
 */
class HomeRoutes : (NavGraphBuilder, Uri) -> Unit {
    override fun invoke(routeBuilder: NavGraphBuilder, uri: Uri) {
        // Each destination builds its own argument instance rather than sharing one.
        val arguments = listOf(navArgument("endpoint") { type = NavType.StringType })
        // The placeholder name in the route pattern must match the NavArgument name, here
        // "endpoint".
        routeBuilder.composable("default?endpoint={endpoint}", arguments, content = HomeScreens.defaultContent)
        val arguments2 = listOf(navArgument("endpoint") { type = NavType.StringType })
        routeBuilder.composable("mes-videos?endpoint={endpoint}", arguments2, content = HomeScreens.myVideosContent)
        val arguments3 = listOf(navArgument("endpoint") { type = NavType.StringType })
        routeBuilder.composable("fip?endpoint={endpoint}", arguments3, content = HomeScreens.fipContent)
    }
}
