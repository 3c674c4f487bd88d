/*
 * Runs as a suspending effect for one animated content scope: if the accessibility manager reports
 * enabled, it first requests focus on the navigation requester, then wraps that requester, the
 * focus manager and both mutable states in a ConditionalTriggerSuspend and hands it to
 * CarouselFocus.runInScope with the content scope.
 */
package app.input

import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import focus.CarouselFocus
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AccessibilityAnnouncer(
    val manager: AccessibilityManager,
    val navigationState: FocusRequester,
    val contentScope: AnimatedVisibilityScope,
    val focusState: FocusManager,
    val mutableFocusState: MutableState<*>,
    val stateSink: MutableState<*>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used; runInScope receives the content scope given at construction
     * instead.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // requestFocus is called only while accessibility is enabled.
        if (manager.isEnabled) {
            navigationState.requestFocus()
        }
        val collector = ConditionalTriggerSuspend(navigationState, focusState, mutableFocusState, stateSink, null)
        @Suppress("UNCHECKED_CAST")
        CarouselFocus.runInScope(contentScope, collector as suspend () -> Unit)
    }
}
