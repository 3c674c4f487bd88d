/*
 * Throttles repeated key-down events: key codes 19 and 20 share one last-press timestamp and 21
 * and 22 another, and a press sooner than that axis's delay returns true so the event is consumed.
 */
package app.input

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.runtime.MutableLongState

class KeyRepeatFilter(
    val repeatDelayVertical: Long,
    val repeatDelayHorizontal: Long,
    val lastVerticalPress: MutableLongState,
    val lastHorizontalPress: MutableLongState,
) : Function1<Any, Any> {
    override fun invoke(o: Any): Any {
        val event = o as KeyEvent
        val tag = event.nativeKeyEvent
        val type = event.type
        // Only key-down events are throttled; other types and other key codes return false.
        if (type == KeyEventType.KeyDown) {
            val sTimestamp = System.currentTimeMillis()
            when (tag.keyCode) {
                19, 20 -> {
                    // Example: delay 200, last press 1000; a press at 1150 gives 150, below 200,
                    // so it is blocked and 1000 stays; a press at 1250 passes and stores 1250.
                    if (sTimestamp - lastVerticalPress.longValue < repeatDelayVertical) {
                        return true
                    }
                    lastVerticalPress.longValue = sTimestamp
                }
                21, 22 -> {
                    if (sTimestamp - lastHorizontalPress.longValue < repeatDelayHorizontal) {
                        return true
                    }
                    lastHorizontalPress.longValue = sTimestamp
                }
            }
            return false
        }
        return false
    }
}
