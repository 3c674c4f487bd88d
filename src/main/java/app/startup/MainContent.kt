package app.startup

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.carousel2.IconResources
import app.dialog.PromptDialog
import app.navigation.BackPressAction
import app.overlay.OverlayItems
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
        // remember keeps one SnackbarHostState across recompositions, so toasts collected into it
        // are not lost.
        val snackbarHostState = remember { SnackbarHostState() }
        activity.toastViewModel.CollectToasts(snackbarHostState)
        val containerColor = IconResources.getLocalConfig().backgroundColor
        Scaffold(
            snackbarHost = { ToastHostSlot(4, snackbarHostState, activity).Content() },
            containerColor = containerColor
        ) { paddingValues ->
            MainScaffoldBody(activity, focusRequester, uri, stateE, stateF, focusRequesterG, stateH, stateI)
                .Content(paddingValues)
        }
        // The dialog is composed only while stateI is true. The dismiss action and the result
        // handler both receive that same state.
        if (stateI.value) {
            val onDismiss = remember { DismissAction(stateI, 9) }
            // Keyed on activity, so the handler is rebuilt only if the activity instance changes.
            val onResult = remember(activity) { DialogResultHandler(activity, stateI, 0) }
            PromptDialog(onDismiss, onResult)
        }
        // The Unit key makes this effect run once when Content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { runMainContentEffect(activity) }
        if (activity.homeViewModel.shouldShowOverlay()) {
            // getOrNull avoids an exception when the overlay has no pages. The overlay is shown
            // only when the first page's items are non-null.
            val items = activity.homeViewModel.overlay?.pages?.getOrNull(0)?.items
            if (items != null) {
                // The soft keyboard is hidden before the overlay is composed.
                LocalSoftwareKeyboardController.current?.hide()
                OverlayItems(activity.homeViewModel.overlay!!.pages[0].items)
            }
        }
        // The BackHandler exists only while back handling is not disabled. Once it leaves
        // composition, back presses go to other handlers.
        if (!activity.isBackHandlerDisabled.value) {
            val onBack = remember(activity, reopenAllowed) { BackPressAction(activity, reopenAllowed, 2) }
            BackHandler(onBack = onBack)
        }
    }
}
