/*
 * Refreshes the home route named by the selected language code, then opens the translated
 * deep-link destination unless it is missing or is that same home route. Each navigation catches
 * and logs its own failure, so a failed home refresh still lets the destination step run.
 */
package app.startup

import android.net.Uri
import android.util.Log
import app.util5.uriToRoute
import com.velnemex.ethanol.tv.ui.MainActivity

class DeepLinkHandler(
    private val activity: MainActivity,
    private val uri: Uri?,
    private val destinationUri: Uri?,
) {
    suspend fun handle() {
        val activity = activity
        val languageCode = MainActivity.findSelectedLanguageCode(activity)
        Log.d(activity.TAG, "Handling deep link URI: ${uri}. Refreshing home: $languageCode")
        try {
            val navController = activity.navController
            navController.navigate(languageCode) {
                // Popping up to home inclusively removes the old home entry and everything above
                // it, so the back stack is left with one fresh home.
                popUpTo(languageCode) { inclusive = true }
            }
        } catch (e: Exception) {
            Log.w(activity.TAG, "Failed to refresh home route $languageCode", e)
        }
        val destination = destinationUri ?: return
        val destinationRoute = destination.uriToRoute().path
        // Navigating here would push a second copy of the home just rebuilt.
        if (destinationRoute == languageCode) return
        Log.d(activity.TAG, "Navigating to deep link destination: $destinationRoute")
        try {
            val navController = activity.navController
            navController.navigate(destinationRoute) {
                // Keeps a repeated link from stacking a duplicate when the destination is already
                // on top.
                launchSingleTop = true
            }
        } catch (e: Exception) {
            Log.w(activity.TAG, "Failed to navigate to deep link destination $destinationRoute", e)
        }
    }
}
