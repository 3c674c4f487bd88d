/*
 * Composes the screen shown once StartupGate lets it through. It builds a Scaffold whose snackbar
 * slot is fed by the playback view model, with the main screen and popup host inside. It also
 * composes an exit prompt while stateI is true, a one-time screensaver effect, and a back handler.
 * Most constructor fields go straight through to MainScreenContent.
 */
package app.startup

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.carousel2.getLocalConfig
import app.dialog.PromptDialog
import app.navigation.BackPressAction
import app.popup.PopupHost
import app.toast.ToastHostSlot
import app.widgets.DismissAction
import com.velnemex.ethanol.tv.ui.MainActivity

/** Contenu principal affiché après le Didomi check */
class MainContent(
    val activity: MainActivity,
    val reopenAllowed: Boolean,
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
    val uri: Uri,
    val stateE: androidx.compose.runtime.MutableState<Boolean>,
    val stateF: androidx.compose.runtime.MutableState<Boolean>,
    val focusRequesterG: androidx.compose.ui.focus.FocusRequester,
    val stateH: androidx.compose.runtime.MutableState<Boolean>,
    val stateI: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // remember keeps one SnackbarHostState across recompositions, so queued snackbars are not
        // lost.
        val snackbarHostState = remember { SnackbarHostState() }
        activity.playbackViewModel.ShowSnackbar(snackbarHostState)
        val containerColor = getLocalConfig().backgroundColor
        Scaffold(
            snackbarHost = { ToastHostSlot(4, snackbarHostState, activity).Content() },
            containerColor = containerColor
        ) { paddingValues ->
            MainScreenContent(activity, focusRequester, uri, stateE, stateF, focusRequesterG, stateH, stateI)
                .invoke(paddingValues)
            // The dialogs that GlobalViewModel.showDialog opens, above the screen.
            PopupHost(activity.navController)
        }
        // The exit prompt is composed only while stateI is true; the dismiss action clears it.
        if (stateI.value) {
            // Both callbacks are remembered, so the dialog gets the same objects on each
            // recomposition. The result callback is rebuilt only when activity changes.
            val onDismiss = remember { DismissAction(stateI, 9) }
            val onResult = remember(activity) { MainActivityCallback(1, activity) }
            PromptDialog(onDismiss, onResult)
        }
        LaunchedEffect(Unit) { runMainContentEffect(activity) }
        // The BackHandler exists only while isBackHandlerDisabled is false. When it turns true,
        // the handler leaves composition and stops catching back presses. reopenAllowed is passed
        // into the action it runs.
        if (!activity.isBackHandlerDisabled.value) {
            val onBack = remember(activity, reopenAllowed) { BackPressAction(activity, reopenAllowed, 2) }
            BackHandler(onBack = onBack)
        }
    }
}

/** Watches the screensaver while the main content is shown (ScreensaverStartCoroutine). */
suspend fun runMainContentEffect(activity: MainActivity) = ScreensaverStartCoroutine(activity)()
