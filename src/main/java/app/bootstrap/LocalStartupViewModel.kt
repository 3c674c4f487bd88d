package app.bootstrap

import androidx.compose.runtime.staticCompositionLocalOf
import startup.StartupViewModel

/** The activity's startup view model, provided above the screens by the startup gate. */
val LocalStartupViewModel = staticCompositionLocalOf<StartupViewModel> { error("No startup view model provided") }
