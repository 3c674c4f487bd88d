/*
 * A callable that sets the shared boolean state to false each time it runs.
 */
package app.widgets

import androidx.compose.runtime.MutableState

/** Hides what [state] shows. */
class DismissAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
