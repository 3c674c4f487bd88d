package app.startup

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Gives the first focus to [focusRequester] once the screen under it is laid out: tried at each
 * of the next frames until the requester is attached to a focusable node (ten frames at most).
 */
suspend fun requestInitialFocus(focusRequester: FocusRequester) {
    repeat(10) {
        withFrameNanos { }
        if (runCatching { focusRequester.requestFocus() }.isSuccess) return
    }
}
