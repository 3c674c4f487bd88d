package app.startup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * Runs when the menu opens or closes: a closed menu gives the focus back to the page
 * ([focusRequester]) once a focus move is pending.
 */
class MenuFocusEffect(
    private val menuOpened: MutableState<Boolean>,
    private val focusPending: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
) {
    operator fun invoke() {
        if (!menuOpened.value && focusPending.value) {
            focusPending.value = false
            runCatching { focusRequester.requestFocus() }
        }
    }
}
