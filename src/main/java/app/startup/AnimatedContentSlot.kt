/*
 * Holds the arguments for one AnimatedContent target and composes it: StartupGate inside
 * ScreensaverHost, with targetState as the startup-finished flag, then a one-time focus request.
 * Most fields pass straight to StartupGate under shifted names (stateG becomes its stateH, and so
 * on), so a new parameter must keep that mapping. flag is used twice, as the ScreensaverHost
 * argument and as isLoaded.
 */
package app.startup

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.carousel2.ScreensaverHost
import com.velnemex.ethanol.tv.ui.MainActivity

/** Cible de AnimatedContent */
class AnimatedContentSlot(
    val flag: Boolean,
    val activity: MainActivity,
    val isReady: Boolean,
    val isVisible: Boolean,
    val focusRequesterE: androidx.compose.ui.focus.FocusRequester,
    val uri: Uri,
    val stateG: androidx.compose.runtime.MutableState<Boolean>,
    val stateH: androidx.compose.runtime.MutableState<Boolean>,
    val focusRequesterI: androidx.compose.ui.focus.FocusRequester,
    val stateJ: androidx.compose.runtime.MutableState<Boolean>,
    val stateK: androidx.compose.runtime.MutableState<Boolean>,
    val focusRequesterL: androidx.compose.ui.focus.FocusRequester
) {
    @Composable
    fun Content(targetState: Boolean) {
        ScreensaverHost(flag) {
            StartupGate(
                startupFinished = targetState,
                activity = activity,
                isDidomiChecked = isReady,
                isDidomiDisplayed = isVisible,
                isLoaded = flag,
                focusRequester = focusRequesterE,
                uri = uri,
                stateH = stateG,
                stateI = stateH,
                focusRequesterJ = focusRequesterI,
                stateK = stateJ,
                stateL = stateK
            ).Content()
        }
        // LaunchedEffect(Unit) runs once each time this target enters composition, so
        // focusRequesterL is asked for focus when the target appears, not on every recomposition.
        LaunchedEffect(Unit) { requestInitialFocus(focusRequesterL) }
    }
}
