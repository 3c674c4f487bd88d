/*
 * Registers the search page's route with a string endpoint query argument; its content hands the
 * animated scope and back-stack entry to SearchScreen.
 */
package app.lambda

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.search.SearchScreen

/** The search page's route (app.home.DispatchFunction selector 5). */
class SearchRoutes : (NavGraphBuilder, Uri) -> Unit {
    override fun invoke(builder: NavGraphBuilder, uri: Uri) {
        val argument = navArgument("endpoint") { type = NavType.StringType }
        builder.composable("recherche?endpoint={endpoint}", listOf(argument)) { SearchScreen(this, it) }
    }
}
