package com.velnemex.ethanol.player

import android.content.Context
import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * The player's route, "player?endpoint={endpoint}" (the Kotlin form of case 1 of the first
 * commit's merged `app.dispatch.SwitchLambda`, whose other cases do not build): its screen is
 * [PlayerScreen].
 */
class PlayerRoutes(private val context: Context) : (NavGraphBuilder, Uri) -> Unit {
    override fun invoke(routeBuilder: NavGraphBuilder, uri: Uri) {
        // The argument name must match the {endpoint} placeholder in the route.
        val arguments = listOf(navArgument("endpoint") { type = NavType.StringType })
        routeBuilder.composable("player?endpoint={endpoint}", arguments) { entry ->
            PlayerScreen(entry)
        }
    }
}
