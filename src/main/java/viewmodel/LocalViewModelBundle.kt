package viewmodel

import androidx.compose.runtime.staticCompositionLocalOf
import app.account.ViewModelBundle

/** The activity's view models, provided above the screens by the startup gate. */
val LocalViewModelBundle = staticCompositionLocalOf<ViewModelBundle> { error("No view models provided") }
