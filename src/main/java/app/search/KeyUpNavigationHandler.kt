/*
 * Key handler that sends D-pad up on the first result row back toward the search area. Focus goes
 * to the items requester when items has entries, and to the empty requester when items is null or
 * empty.
 */
package app.search

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent

class KeyUpNavigationHandler(
    private val rowIndex: Int,
    private val items: List<String?>?,
    private val itemsFocusRequester: FocusRequester,
    private val emptyFocusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // D-pad up on the first row moves focus back to the search area
        if (nativeEvent.action == android.view.KeyEvent.ACTION_DOWN &&
            nativeEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP &&
            rowIndex == 0
        ) {
            if (!items.isNullOrEmpty()) {
                itemsFocusRequester.requestFocus()
            } else {
                emptyFocusRequester.requestFocus()
            }
            // Returning true consumes the press. Key releases, other keys and rows below the first
            // return false and pass on.
            return true
        }
        return false
    }
}
