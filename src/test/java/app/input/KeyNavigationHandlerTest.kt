/*
 * Drives KeyNavigationHandler with synthetic key events over a two-item carousel. It checks which
 * presses are consumed, how the shared CyclicCounter moves, and what the handler asks of the focus
 * manager. The carousel's focus state is fixed as focused and the focus manager only records
 * requested moves. A focusable Box gives the handler an attached FocusRequester, so the return
 * values, the counter and the recorded moves are the only outputs observed.
 */
package app.input

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.view.KeyEvent as AndroidKeyEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyNavigationHandlerTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * This fixed state is passed to the handler through a lambda, so every key is handled as if
     * the carousel held the focus.
     */
    private val carouselFocused = object : FocusState {
        override val isFocused = true
        override val hasFocus = true
        override val isCaptured = false
    }

    /**
     * moveFocus returns false, so no move succeeds. Every requested direction is kept so the test
     * can check that Back asks only for Exit.
     */
    private class RecordingFocusManager : FocusManager {
        val moves = mutableListOf<FocusDirection>()
        override fun clearFocus(force: Boolean) {}
        override fun moveFocus(focusDirection: FocusDirection): Boolean {
            moves += focusDirection
            return false
        }
    }

    /**
     * Wraps a platform ACTION_DOWN event as the Compose KeyEvent type that the handler takes.
     */
    private fun down(keyCode: Int) = KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_DOWN, keyCode))

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun dpadMovesTheCarouselAndLetsFocusLeaveAtTheEnds() {
        val feedback = FocusRequester()
        // Attaching the requester to a focusable Box in the composition binds it to a real node
        // before the handler receives it.
        rule.setContent { Box(Modifier.focusRequester(feedback).focusable()) }
        val selection = CyclicCounter(0)
        val focusManager = RecordingFocusManager()
        // The 2 is the item count, as the presses below bear out: index 1 is the last item, where
        // RIGHT goes unconsumed.
        val handler = KeyNavigationHandler(focusManager, { carouselFocused }, selection, 2, true, feedback)

        // runOnIdle runs the presses on the UI thread once the composition has settled, so the
        // requester is already attached.
        rule.runOnIdle {
            // Left on the first item is not consumed, so focus may leave the carousel.
            assertEquals(false, handler(down(AndroidKeyEvent.KEYCODE_DPAD_LEFT)))
            assertEquals(true, handler(down(AndroidKeyEvent.KEYCODE_DPAD_RIGHT)))
            assertEquals(1, selection.cycle.intValue)
            // At index 1, the last of two items, RIGHT is not consumed. The counter stays at 1, as
            // the next LEFT bringing it to 0 shows.
            assertEquals(false, handler(down(AndroidKeyEvent.KEYCODE_DPAD_RIGHT)))
            assertEquals(true, handler(down(AndroidKeyEvent.KEYCODE_DPAD_LEFT)))
            assertEquals(0, selection.cycle.intValue)
            // After the handler's moves, the counter reports itself paused.
            assertEquals(true, selection.paused)
            // Back asks the focus manager to exit and stays unconsumed; key-up events pass.
            assertEquals(false, handler(down(AndroidKeyEvent.KEYCODE_BACK)))
            assertEquals(listOf(FocusDirection.Exit), focusManager.moves)
            assertEquals(false, handler(KeyEvent(AndroidKeyEvent(AndroidKeyEvent.ACTION_UP, AndroidKeyEvent.KEYCODE_DPAD_RIGHT))))
        }
    }
}
