/*
 * Callback with two modes chosen by index. With 0 it takes a Boolean focus value for the shared
 * state and listener, and any other index returns a DisposeAction built from the listener and
 * state.
 */
package app.search

import androidx.compose.runtime.MutableState
import app.actions.DisposeAction

class ValueChangeCallback(
    private val listener: (Boolean) -> Unit,
    private val stateHolder: MutableState<Boolean>,
    private val index: Int,
) : (Any?) -> Any {
    override fun invoke(hasFocus: Any?): Any {
        when (index) {
            0 -> {
                // Store the new value and forward it only when it changed
                val value = hasFocus as Boolean
                // A repeated true leaves both state and listener untouched.
                if (stateHolder.value != value) {
                    stateHolder.value = value
                    listener.invoke(stateHolder.value)
                }
                return Unit
            }
            else -> {
                // DisposableEffect body
                return DisposeAction(3, listener, stateHolder)
            }
        }
    }
}
