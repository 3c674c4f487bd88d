/*
 * Builds a key handler for Compose key events that unwraps the underlying Android event and
 * returns whether it was consumed.
 */
package app.home

import androidx.compose.ui.input.key.KeyEvent
import app.utils.handleMediaKeyEvent
import app.playback.time.PlayerViewModel
import app.utils.AppUtils

// Mode 0 consumes navigation and media keys while the controls are shown; any other mode forwards to the media key handler.
fun KeyEventFilter(
    viewModel: PlayerViewModel,
    mode: Int,
) : (KeyEvent) -> Boolean = { event ->
    val nativeEvent = event.nativeKeyEvent

    if (mode != 0) {
        // Any non-zero mode passes the native event and view model to handleMediaKeyEvent and
        // returns its result unchanged.
        handleMediaKeyEvent(nativeEvent, viewModel)
    } else {
        // While the controls are hidden, nothing is consumed, so the event continues on to other
        // handlers.
        if (!viewModel.areControlsVisible.value) {
            false
        } else {
            // Only ACTION_DOWN can be consumed. For example, with the controls visible,
            // DPAD_LEFT's down event returns true but its up event returns false and passes on.
            if (nativeEvent.action == android.view.KeyEvent.ACTION_DOWN) {
                when (nativeEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_ENTER,
                    android.view.KeyEvent.KEYCODE_DPAD_LEFT,
                    android.view.KeyEvent.KEYCODE_DPAD_RIGHT,
                    android.view.KeyEvent.KEYCODE_DPAD_CENTER,
                    android.view.KeyEvent.KEYCODE_MEDIA_NEXT,
                    android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                    android.view.KeyEvent.KEYCODE_MEDIA_REWIND,
                    android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> true
                    else -> false
                }
            } else {
                false
            }
        }
    }
}
