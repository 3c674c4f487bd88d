package app.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.velnemex.ethanol.common.tools.PopupNavigator
import navigation.PopupDestination

/**
 * Draws the popup navigator's top entry (the dialog that GlobalViewModel.showDialog opened) above
 * the screen; back dismisses it.
 */
@Composable
fun PopupHost(navController: NavHostController) {
    val navigator = navController.navigatorProvider.getNavigator(PopupNavigator::class.java)
    val backStack by navigator.backStack.collectAsState()
    val entry = backStack.lastOrNull() ?: return
    val destination = entry.destination as PopupDestination
    Dialog(onDismissRequest = { navigator.dismiss(entry) }) {
        destination.content(entry)
    }
}
