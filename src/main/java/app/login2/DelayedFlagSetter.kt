/*
 * Waits durationMillis, then sets the flag to true; if cancelled during the delay, the flag stays
 * unchanged.
 */
package app.login2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedFlagSetter(
    private val durationMillis: Long,
    private val flag: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        delay(durationMillis)
        flag.value = true
    }
}
