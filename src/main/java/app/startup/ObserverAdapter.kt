/*
 * Wraps a callback as a LiveData Observer, and onChanged forwards each value to it. Kind 0 treats
 * delegate as MainActivityCallback; any other kind treats it as MainScreenCallback. equals and
 * hashCode follow the wrapped delegate, so two adapters around equal callbacks are treated as
 * equal.
 */
package app.startup

import androidx.lifecycle.Observer
import app.main.MainScreenCallback
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adaptateur encapsulant un observer LiveData avec callback.
 */
class ObserverAdapter(
    val delegate: Function1<*, *>,
    val kind: Int
) : Observer<Any?>, FunctionAdapter {

    /**
     * If delegate is not the type that kind names, the cast throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (delegate as MainActivityCallback).invoke(value)
            else -> (delegate as MainScreenCallback).invoke(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> if (other is Observer<*> && other is FunctionAdapter)
                (delegate as MainActivityCallback) == other.functionDelegate else false
            else -> if (other is Observer<*> && other is FunctionAdapter)
                (delegate as MainScreenCallback) == other.functionDelegate else false
        }
    }

    override val functionDelegate: Function<*>
        get() = when (kind) {
            0 -> delegate as MainActivityCallback
            else -> delegate as MainScreenCallback
        }

    override fun hashCode(): Int = when (kind) {
        0 -> (delegate as MainActivityCallback).hashCode()
        else -> (delegate as MainScreenCallback).hashCode()
    }
}
