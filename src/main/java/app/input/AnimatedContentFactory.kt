/*
 * Acts as the content lambda of an animated page switch and is called with the content scope, page
 * number, composer and changed flags. It remembers an AccessibilityAnnouncer for the current
 * scope, launches it through LaunchedEffect, then renders the page through focusManager.
 */
package app.input

import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class AnimatedContentFactory(
    val accessibilityManager: AccessibilityManager,
    val focusState: FocusManager,
    val pageCount: Int,
    val focusManager: ComposableLambda,
    val navigationState: FocusRequester,
    val mutableFocusState: MutableState<*>,
    val stateSink: MutableState<*>
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val state = p1 as AnimatedContentScope
        val page = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        val unit = Unit
        composer.startReplaceGroup(-1224400529)
        // Uses a non-short-circuit or so all three changedInstance checks run on each pass; a new
        // manager, scope or focus manager builds a fresh announcer.
        val invalid = composer.changedInstance(accessibilityManager) or composer.changedInstance(state) or composer.changedInstance(focusState)
        var cached = composer.rememberedValue()
        if (invalid || cached == Composer.Empty) {
            val announcer = AccessibilityAnnouncer(
                accessibilityManager,
                navigationState,
                state,
                focusState,
                mutableFocusState,
                stateSink,
                null
            )
            composer.updateRememberedValue(announcer)
            cached = announcer
        }
        @Suppress("UNCHECKED_CAST")
        val effect = cached as suspend CoroutineScope.() -> Unit
        composer.endReplaceGroup()
        // LaunchedEffect is keyed on Unit, so a rebuilt announcer does not restart the effect
        // already running; only leaving and re-entering composition starts it again.
        val launch: @Composable () -> Unit = { LaunchedEffect(unit, effect) }
        @Suppress("UNCHECKED_CAST")
        (launch as (Composer, Int) -> Unit)(composer, 0)
        // With no pages, focusManager is not called.
        if (pageCount > 0) {
            // A page at or past pageCount falls back to 0: with pageCount 3, page 5 shows page 0
            // while page 2 stays 2.
            val shownPage = if (page >= pageCount) 0 else page
            focusManager.invoke(state, shownPage, composer, changed and 0xe)
        }
        return unit
    }
}
