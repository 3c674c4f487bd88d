package app.login2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

/** The navigation controller of the app's nav host, as the screens under it read it. */
object NavLocals {
    @JvmField
    val LOCAL_NAV_CONTROLLER: ProvidableCompositionLocal<NavHostController> =
        staticCompositionLocalOf { error("No NavHostController provided") }
}
