package app.callbacks

import androidx.compose.runtime.MutableIntState

/**
 * Writes each value it is given into [state]. Kind 21 is the search header's: the index of the
 * suggestion or card that took the focus.
 */
class StateCallback(private val kind: Int, private val state: MutableIntState) : (Int) -> Unit {
    override fun invoke(value: Int) {
        state.intValue = value
    }
}
