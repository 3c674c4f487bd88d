/*
 * Adapts a callback to two handlers chosen by kind: kind 0 mirrors focus into the flag, and any
 * other kind toggles the flag and reports its new value.
 */
package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class ValueChangeHandler(private val callback: (Any?) -> Unit,
                         private val state: MutableState<Boolean>,
                         private val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (p1 as FocusState).let {
                    state.value = it.isFocused
                    // Sends -1 when focus is in this node or a child.
                    if (it.hasFocus) {
                        callback(-1)
                    }
                }
            }
            else -> (p1 as Boolean).also { state.value = !state.value; callback(state.value) }
        }
    }
}
