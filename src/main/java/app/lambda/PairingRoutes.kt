package app.lambda

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.compose.navigation
import app.pairing.PairingContent

/**
 * The pairing screens' nested graph (moved out of LambdaDispatcher, selector 25): the start route
 * "appairage/main" (QR and activation code), the manual email login and the missing password.
 */
@Suppress("UNCHECKED_CAST")
class PairingRoutes : (NavGraphBuilder, Uri) -> Unit {
    override fun invoke(routeBuilder: NavGraphBuilder, uri: Uri) {
        val arguments = listOf(navArgument("endpoint") { type = NavType.StringType })
        // The children are added with no arguments. The endpoint argument is attached to the
        // graph.
        routeBuilder.navigation(startDestination = "appairage/main", route = "appairage?endpoint={endpoint}", arguments = arguments) {
            composable("appairage/main", content = PairingContent(0))
            composable("appairage/manual", content = PairingContent(1))
            composable("appairage/missing_password", content = PairingContent(2))
        }
    }
}
