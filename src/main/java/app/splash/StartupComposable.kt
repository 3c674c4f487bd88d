package app.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import coil.compose.AsyncImage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import startup.StartupInitializer
import startup.StartupViewModel

/**
 * The splash (the brand's logo) shown until startup has finished: it starts the startup initializer once, on the IO
 * dispatcher in the view model's scope, and marks the splash done once it has been shown.
 */
@Composable
fun StartupComposable(viewModel: StartupViewModel, modifier: Modifier?) {
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        viewModel.viewModelScope.launch(Dispatchers.IO) { StartupInitializer(context, viewModel).start() }
        viewModel.startupDone = true
    }
    Box(modifier ?: Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The brand's logo from the loaded config; none before the config is in.
        val logo = runCatching { viewModel.appContainer.config.theme }.getOrNull()
        if (logo != null) AsyncImage(model = logo.logoUrl, contentDescription = logo.logoUrlAlt)
    }
}
