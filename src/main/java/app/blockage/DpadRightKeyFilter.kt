/*
 * Provides four ready-made key predicates, exposed as static fields on the class for Java callers.
 * Each returns a Boolean boxed as Any? that is true only for a key-down of DPAD_RIGHT. The kind
 * passed to the constructor picks a branch, but every branch runs the same test, so rightKeyFirst
 * through rightKeyFourth behave alike.
 */
package app.blockage

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

// Matches a key-down (type 2) of DPAD_RIGHT
class DpadRightKeyFilter(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
        val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        // The native event is wrapped in a Compose KeyEvent again only to read its type. Any
        // argument that is not a Compose KeyEvent throws ClassCastException.
        androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
    }
    1 -> {
        val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
    }
    2 -> {
        val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
    }
    else -> {
        val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
        androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
    }
}

    companion object {
        @JvmField
        val rightKeyFirst = DpadRightKeyFilter(0)

        @JvmField
        val rightKeySecond = DpadRightKeyFilter(1)

        @JvmField
        val rightKeyThird = DpadRightKeyFilter(2)

        @JvmField
        val rightKeyFourth = DpadRightKeyFilter(3)
    }
}
