/*
 * Registers the error destination on the nav graph, declaring its msg argument as a string so the
 * page can read it back with getString and url-decode it.
 */
package app.lambda

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.error.ErrorContents

/** The error page's route (moved out of LambdaDispatcher, selector 23). */
class ErrorRoutes : (NavGraphBuilder, Uri) -> Unit {
    override fun invoke(routeBuilder: NavGraphBuilder, uri: Uri) {
        val msgArgument = navArgument("msg") { type = NavType.StringType }
        routeBuilder.composable("error?msg={msg}", listOf(msgArgument), content = ErrorContents.errorContent)
    }
}
