/*
 * Waits one second, then sets the flag true; cancellation before that leaves it unchanged.
 */
package app.search

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun DelayedValueSetter(state: MutableState<Boolean>) {
    delay(1000L)
    state.value = true
}
