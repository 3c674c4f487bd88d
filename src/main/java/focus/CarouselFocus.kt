@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package focus

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.flow.first

/** Focus helpers of the carousel. */
object CarouselFocus {
    /** Runs [action] once the transition of the animated content [scope] has settled. */
    @OptIn(ExperimentalAnimationApi::class)
    @JvmStatic
    suspend fun runInScope(scope: AnimatedVisibilityScope, action: suspend () -> Unit) {
        snapshotFlow { scope.transition.currentState == scope.transition.targetState }.first { it }
        action()
    }

    /** Moves focus in [direction] (a FocusDirection value); for callers that hold it as an int. */
    @JvmStatic
    fun moveFocus(focusManager: FocusManager, direction: Int): Boolean =
        focusManager.moveFocus(FocusDirection(direction))
}
