package app.navigation

import androidx.compose.runtime.staticCompositionLocalOf
import app.nav.HostController

/** The navigation host of the screens, provided above them with the activity's navController. */
val LocalHostController = staticCompositionLocalOf<HostController> { error("No HostController provided") }
