/*
 * Chooses what the startup area shows from three flags. It shows the startup screen until
 * startupFinished, and only a log line while the check has not run or its notice is on screen.
 * Otherwise it shows MainContent, and only then provides the activity's view models, navigation
 * controller and a ScreenController as composition locals around it.
 */
package app.startup

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import app.account.LocalSharedViewModel
import app.bootstrap.LocalStartupViewModel
import app.login2.NavLocals
import app.navigation.LocalHostController
import logging.Logger2
import viewmodel.LocalViewModelBundle
import app.splash.StartupComposable
import dialogs.LocalScreenController
import dialogs.ScreenController
import com.velnemex.ethanol.tv.ui.MainActivity

/** Contrôle l'affichage basé sur l'état de startup et Didomi */
class StartupGate(
    val startupFinished: Boolean,
    val activity: MainActivity,
    val isDidomiChecked: Boolean,
    val isDidomiDisplayed: Boolean,
    val isLoaded: Boolean,
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
    val uri: Uri,
    val stateH: androidx.compose.runtime.MutableState<Boolean>,
    val stateI: androidx.compose.runtime.MutableState<Boolean>,
    val focusRequesterJ: androidx.compose.ui.focus.FocusRequester,
    val stateK: androidx.compose.runtime.MutableState<Boolean>,
    val stateL: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    fun Content() {
        val tag = activity.TAG
        when {
            // Branch order matters: startupFinished is tested first, so the startup screen shows
            // even when the check flags are already set.
            !startupFinished -> {
                Log.e(tag, "startup not finished, showing StartupComposable", null)
                StartupComposable(activity.startupStateViewModel, null)
            }
            // Either a pending check or a visible notice keeps the content hidden. For example,
            // isDidomiChecked true with isDidomiDisplayed true composes nothing.
            !isDidomiChecked || isDidomiDisplayed -> {
                Logger2.log(tag, " Didomi check done, Didomi IS displayed, content NOT shown")
            }
            else -> {
                // The activity's view models and its navigation host are exposed as composition
                // locals to MainContent and everything below it. A screen shows or hides the menu
                // (stateH) and sets the idle time after which the screensaver comes.
                val screenController = remember(activity, stateH) {
                    // Remembering by activity and stateH keeps one controller, and so a stable
                    // composition local, until either of them changes.
                    ScreenController(stateH) { activity.screensaverViewModel.loadScreensaver(it) }
                }
                CompositionLocalProvider(
                    LocalSharedViewModel provides activity.mainViewModel,
                    LocalViewModelBundle provides activity.viewModelBundle,
                    LocalStartupViewModel provides activity.startupStateViewModel,
                    LocalHostController provides activity.navController,
                    NavLocals.LOCAL_NAV_CONTROLLER provides activity.navController,
                    LocalScreenController provides screenController
                ) {
                    // isLoaded becomes MainContent's reopenAllowed, which goes into its back-press
                    // action.
                    MainContent(activity, isLoaded, focusRequester, uri, stateH, stateI, focusRequesterJ, stateK, stateL).Content()
                }
            }
        }
    }
}
