package app.input

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.input.key.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.view.KeyEvent as AndroidKeyEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyRepeatFilterTest {

    private fun event(action: Int, keyCode: Int) = KeyEvent(AndroidKeyEvent(action, keyCode))

    @Test
    fun dropsRepeatedDpadPressesWithinTheDelayPerAxis() {
        val filter = KeyRepeatFilter(60_000L, 60_000L, mutableLongStateOf(0L), mutableLongStateOf(0L))
        val down = event(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_DPAD_DOWN)

        assertEquals(false, filter(down))
        assertEquals(true, filter(event(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_DPAD_UP)))
        // The horizontal axis keeps its own timestamp, key-up events and other keys pass.
        assertEquals(false, filter(event(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_DPAD_RIGHT)))
        assertEquals(false, filter(event(AndroidKeyEvent.ACTION_UP, AndroidKeyEvent.KEYCODE_DPAD_DOWN)))
        assertEquals(false, filter(event(AndroidKeyEvent.ACTION_DOWN, AndroidKeyEvent.KEYCODE_DPAD_CENTER)))
    }
}
