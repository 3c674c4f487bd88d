/*
 * Only if source is true when called, waits 400 ms and then clears target.
 */
package app.search

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun HideAfterDelay(source: MutableState<Boolean>, target: MutableState<Boolean>) {
    if (source.value) {
        delay(400L)
        target.value = false
    }
}
