package app.toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.carousel2.ErrorInfo
import app.startup.ContentComposable
import app.startup.ScreensaverTimeoutJob
import com.velnemex.ethanol.tv.R
import com.velnemex.ethanol.tv.ui.MainActivity

/**
 * The scaffold's toast slot: each toast of [hostState] drawn as the app's snackbar, for the time
 * that ScreensaverTimeoutJob gives it (its own duration, or the static time), then faded out and
 * dismissed.
 */
class ToastHostSlot(private val kind: Int, private val hostState: SnackbarHostState, private val activity: MainActivity) {
    @Composable
    fun Content() {
        SnackbarHost(hostState) { data ->
            val visible = remember(data) { mutableStateOf(true) }
            LaunchedEffect(data) { ScreensaverTimeoutJob(data.visuals as ErrorInfo, activity, data, visible)() }
            val fade = activity.resources.getInteger(R.integer.screensaver_fade)
            AnimatedVisibility(visible.value, enter = fadeIn(), exit = fadeOut(tween(fade))) { ContentComposable(data, 0)() }
        }
    }
}
