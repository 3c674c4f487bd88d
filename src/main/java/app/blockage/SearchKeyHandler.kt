/*
 * Decides which key events to consume. A DPAD_CENTER key-down sets submitted to true and hides the
 * keyboard if a controller exists. A DPAD_UP key-down moves focus to focusedRequester, but only
 * while enabled is false. Returning true consumes the event; key-ups and all other keys return
 * false.
 */
package app.blockage

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController

class SearchKeyHandler(
    val keyboardController: SoftwareKeyboardController?,
    val enabled: Boolean,
    val focusedRequester: FocusRequester,
    val submitted: MutableState<Boolean>,

) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        // Key-down (type 2) of DPAD_CENTER submits and hides the keyboard
        if (androidx.compose.ui.input.key.KeyEvent(event).type ==
            KeyEventType.KeyDown && event.keyCode ==
            KeyEvent.KEYCODE_DPAD_CENTER) {
            submitted.value = true
            if (keyboardController != null) {
                keyboardController.hide()
            }
            return true
        }
        // enabled is fixed at construction, so a handler built with enabled true never consumes
        // DPAD_UP. DPAD_CENTER is checked first and is handled whatever enabled is.
        if (androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown &&
            event.keyCode == KeyEvent.KEYCODE_DPAD_UP &&!enabled )
        {focusedRequester.requestFocus()
            return true }
        return false }    // Not handled, let default behavior happen
}
