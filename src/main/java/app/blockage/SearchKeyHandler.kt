package app.blockage

import android.view.KeyEvent
import androidx.compose.ui.platform.O0_2
import androidx.compose.ui.platform.q0_2
import f0.a0_2
import w0.r_2

class SearchKeyHandler(
    val keyboardController: O0_2?,
    val enabled: Boolean,
    val focusedRequester: r_2,
    val submitted: a0_2<Boolean>,

) : Function1<Any?, Any?> {
    /**
     * Returning true consumes the key event.
     */
    override fun invoke(p1: Any?): Any? {
        val event = (p1 as G0.b_2).a
        // Key-down (type 2) of DPAD_CENTER submits and hides the keyboard
        if (G0.c_2.w(event) ==
            2 && event.keyCode ==
            KeyEvent.KEYCODE_DPAD_CENTER) {
            submitted.setValue(true)
            if (keyboardController != null) {
                (keyboardController as q0_2).a()
            }
            return true
        }
        // When not enabled, DPAD_UP moves focus through the requester and consumes the key,
        // leaving key-ups to default handling.
        if (G0.c_2.w(event) == 2 &&
            event.keyCode == KeyEvent.KEYCODE_DPAD_UP &&!enabled )
        {r_2.b(focusedRequester)
            return true }
        return false }    // Not handled, let default behavior happen
}
