/*
 * Hosts the popup screens inside an animated visibility block and ties the popup navigator to the
 * nav controller while this content is composed.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavHostController
import app.popup.PopupController
import app.popup.PopupHostState
import app.popup.PopupScreens
import app.ui.PopupHost
import com.velnemex.ethanol.common.tools.PopupNavigator

fun PopupVisibilityContent(
    navController: NavHostController,
    navigator: PopupNavigator,
    popups: List<*>,
    hostState: PopupHostState,
    focusRequester: FocusRequester,
    popupController: PopupController,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    DisposableEffect(navController) {
        // This effect runs on entry and whenever navController changes. The old effect's onDispose
        // detaches the previous controller before the new one is attached.
        navigator.attach(navController)
        onDispose { navigator.detach() }
    }
    DisposableEffect(popups) {
        // Reruns whenever the popups list changes. Once the list is empty, focus goes back to
        // focusRequester, for example after the last popup closes.
        if (popups.isEmpty()) focusRequester.requestFocus()
        onDispose { }
    }
    PopupHost(navController, hostState) {
        PopupScreens(popupController, navController)
    }
}
