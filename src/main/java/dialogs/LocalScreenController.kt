package dialogs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * What a screen shown through UiUtils.StateContent tells the host around it: whether the host's
 * menu shows over it, and after how many milliseconds without input the host may go idle.
 */
class ScreenController(
    val visible: MutableState<Boolean> = mutableStateOf(false),
    private val onIdleTimeout: (Long) -> Unit = {},
) {
    val idleTimeout: MutableState<Long> = mutableStateOf(180000L)

    fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }

    fun setIdleTimeout(timeout: Long) {
        idleTimeout.value = timeout
        onIdleTimeout(timeout)
    }
}

val LocalScreenController = staticCompositionLocalOf { ScreenController() }
