package app.account

import androidx.compose.runtime.staticCompositionLocalOf

/** The activity's account view model, provided to the main content (StartupGate) and the screens under it. */
val LocalSharedViewModel = staticCompositionLocalOf<AccountViewModel> { error("No AccountViewModel provided") }
