/*
 * Callback whose work depends on kind: kind 0 copies a Boolean into stateHolder and reports
 * changes to onChange, while other kinds turn a DisposableEffectScope into a
 * DisposableEffectCallback.
 */
package app.banner

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.util5.readBoolean
import F.u_2

class FocusChangeListener(
    private val onChange: u_2,
    private val stateHolder: MutableState<Boolean>,
    private val kind: Int
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any =
        when (this.kind) {
            0 -> {
                val focused = value as Boolean
                // Only a real change is forwarded: if false is stored and true arrives, true is
                // stored and reported, and a repeated true does nothing.
                if ((stateHolder.readBoolean()) != focused) {
                    stateHolder.value = focused
                    val current = stateHolder.value
                    onChange.invoke(current)
                }
                Unit
            }
            else -> {
                value as DisposableEffectScope
                DisposableEffectCallback(
                    10,
                    onChange,
                    stateHolder
                )
            }

        }
}
