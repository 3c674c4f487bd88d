package app.blockage

import android.view.KeyEvent
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController

class TextFieldKeyHandler(
    val keyboardController: SoftwareKeyboardController?,
    val enabled: Boolean,
    val focusedRequester: FocusRequester,
    val textFieldValue: TextFieldState,
    val submitted: MutableState<Boolean>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        // Key-down (type 2) of DPAD_CENTER submits and hides the keyboard
        if (androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown &&
            event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            submitted.value = true
            if (keyboardController != null) {
                keyboardController.hide()
            }
            return true
        }
        // When the field is not enabled, DPAD_DOWN moves focus through the requester and consumes
        // the key.
        if (androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown &&
            event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
            !enabled) {
            focusedRequester.requestFocus()
            return true
        }
        if (androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown &&
            event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !enabled) {
            // For example, with text "abc" and the cursor at 3, start equals length and the key is
            // consumed.
            val selection = textFieldValue.selection
            // Consume DPAD_RIGHT when the collapsed cursor sits at the end of the text
            if (selection.start == textFieldValue.text.length && selection.collapsed) {
                return true
            }
        }
        // Key-ups, other keys and the enabled cases fall through unhandled.
        return false
    }
}
