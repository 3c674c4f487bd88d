/*
 * Builds a popup from a navigation entry's arguments: a parcelable DialogSpecs and a UUID key. The
 * GlobalViewModel is taken from the hosting Activity, so its callbacks map is shared with the code
 * that opened the dialog. Title, description and one button per ConsentAction are drawn, and a
 * click looks up the callback under the UUID and passes it the pressed index and the host
 * controller. After composition, focus goes once to the button chosen by
 * defaultFocusedButtonIndex.
 */
package app.popup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.account.ActivePresentation
import app.account.DialogSpecs
import app.account.GlobalViewModel
import app.carousel2.ConsentAction
import app.navigation.LocalHostController
import com.velnemex.ethanol.tv.R
import java.util.UUID

/**
 * The popup destination's content (GlobalViewModel.showDialog): the dialog's title, description
 * and buttons from its "specs" argument; a button hands itself (index, host) to the callback kept
 * under the "uuid" argument.
 */
object PopupContents {
    /**
     * With no specs nothing is drawn. A click whose UUID has no callback registered does nothing.
     */
    val popupContent: @Composable (NavBackStackEntry) -> Unit = { entry ->
        val arguments = entry.arguments
        val specs = arguments?.let { BundleCompat.getParcelable(it, "specs", DialogSpecs::class.java) }
        @Suppress("DEPRECATION")
        val uuid = arguments?.getSerializable("uuid") as UUID?
        val owner = LocalContext.current.findActivity() as ViewModelStoreOwner
        val globalViewModel: GlobalViewModel = viewModel(owner)
        val host = LocalHostController.current
        val focusRequester = remember { FocusRequester() }
        if (specs != null) {
            Column(
                Modifier.background(Color(0xFF1E1E1E), RoundedCornerShape(8.dp)).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title and description are optional, and a null one is simply left out of the
                // column.
                specs.title?.let { Text(it, color = Color.White) }
                specs.description?.let { Text(it, color = Color.White, modifier = Modifier.padding(top = 8.dp)) }
                Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // The index is the button's position in specs.buttons and is what the callback
                    // receives. For example, with buttons [retour, regarder] and
                    // defaultFocusedButtonIndex 1, only the second button gets the focus
                    // requester.
                    specs.buttons.forEachIndexed { index, action ->
                        val modifier = if (index == specs.defaultFocusedButtonIndex) Modifier.focusRequester(focusRequester) else Modifier
                        // The callback gets the pressed button as a Presentation: its index, and the host its
                        // dismiss pops.
                        Button(onClick = { globalViewModel.callbacks[uuid]?.invoke(ActivePresentation(index, host)) }, modifier = modifier) {
                            Text(label(action))
                        }
                    }
                }
            }
            // Runs once while the entry stays composed. requestFocus throws when the requester is
            // attached to no button, as when defaultFocusedButtonIndex matches no index, so the
            // failure is swallowed and no button is focused.
            LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
        }
    }

    /**
     * Maps each listed ConsentAction to its string resource. Any other action shows its raw enum
     * name as the label.
     */
    @Composable
    private fun label(action: ConsentAction): String {
        val context = LocalContext.current
        return when (action) {
            ConsentAction.retour -> context.getString(R.string.cta_retour)
            ConsentAction.se_connecter -> context.getString(R.string.cta_se_connecter)
            ConsentAction.blocage_dialog_fermer -> context.getString(R.string.blocage_dialog_fermer)
            ConsentAction.blocage_dialog_enable_consent -> context.getString(R.string.cta_activer_consentement)
            ConsentAction.regarder -> context.getString(R.string.cta_regarder)
            ConsentAction.reprendre -> context.getString(R.string.cta_reprendre)
            else -> action.name
        }
    }

    /**
     * Follows baseContext through ContextWrapper layers until an Activity is found. The
     * composition's context must lead to one this way, or the cast fails.
     */
    private tailrec fun Context.findActivity(): Activity =
        this as? Activity ?: (this as ContextWrapper).baseContext.findActivity()
}
