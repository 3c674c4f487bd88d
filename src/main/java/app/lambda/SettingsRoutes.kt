/*
 * Registers the settings destination, which takes one endpoint string. SettingsScreen draws it
 * from the destination's animated scope and back-stack entry, which is how it reads the endpoint.
 */
package app.lambda

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.login.SettingsScreen

/** The settings page's route (app.home.DispatchFunction selector 9). */
class SettingsRoutes : (NavGraphBuilder, Uri) -> Unit {
    override fun invoke(builder: NavGraphBuilder, uri: Uri) {
        val argument = navArgument("endpoint") { type = NavType.StringType }
        builder.composable("reglages?endpoint={endpoint}", listOf(argument)) { SettingsScreen.invoke(this, it) }
    }
}
