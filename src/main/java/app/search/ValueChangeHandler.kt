package app.search

import androidx.compose.runtime.MutableState

class ValueChangeHandler(private val callback: (Any?) -> Unit,
                         private val state: MutableState<Boolean>,
                         private val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (p1 as PointerEventState).let {
                    state.value = it.isFocused()
                    if (it.hasFocus()) {
                        callback(-1)
                    }
                }
            }
            else -> (p1 as Boolean).also { state.value = !state.value; callback(state.value) }
        }
    }
}
