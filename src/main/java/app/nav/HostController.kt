package app.nav

import android.content.Context
import androidx.navigation.NavHostController

/** The app's navigation host: a NavHostController that also hands itself out as [navController]. */
open class HostController(context: Context) : NavHostController(context) {
    val navController: NavHostController
        get() = this
}
