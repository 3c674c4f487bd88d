package app.blockage

import android.view.KeyEvent
import androidx.compose.ui.platform.O0_2
import androidx.compose.ui.platform.q0_2
import f0.a0_2
import U.h_2
import Y0.L_2
import w0.r_2

class TextFieldKeyHandler(
    val keyboardController: O0_2?,
    val enabled: Boolean,
    val focusedRequester: r_2,
    val textFieldValue: h_2,
    val submitted: a0_2<Boolean>
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val event = (p1 as G0.b_2).a
        // Key-down (type 2) of DPAD_CENTER submits and hides the keyboard
        if (G0.c_2.w(event) == 2 &&
            event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            submitted.setValue(true)
            if (keyboardController != null) {
                (keyboardController as q0_2).a()
            }
            return true
        }
        // When the field is not enabled, DPAD_DOWN moves focus through the requester and consumes
        // the key.
        if (G0.c_2.w(event) == 2 &&
            event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
            !enabled) {
            r_2.b(focusedRequester)
            return true
        }
        if (G0.c_2.w(event) == 2 &&
            event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !enabled) {
            // The selection is packed into a Long, with its start in the upper 32 bits. For
            // example, with text "abc" and the cursor at 3, start equals length and the key is
            // consumed.
            val selection = textFieldValue.c().d
            // Consume DPAD_RIGHT when the collapsed cursor sits at the end of the text
            if ((selection shr 32).toInt() == textFieldValue.c().c.length && L_2.b(textFieldValue.c().d)) {
                return true
            }
        }
        // Key-ups, other keys and the enabled cases fall through unhandled.
        return false
    }
}
