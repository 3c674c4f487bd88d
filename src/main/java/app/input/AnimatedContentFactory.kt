package app.input

import android.view.accessibility.AccessibilityManager
import f0.a0_2
import ug.o_2

class AnimatedContentFactory(
    val accessibilityManager: AccessibilityManager,
    val focusState: w0.i_2,
    val pageCount: Int,
    val focusManager: n0.b_2,
    val navigationState: w0.r_2,
    val mutableFocusState: a0_2,
    val stateSink: a0_2
) : o_2 {
    override fun k(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val state = p1 as u.l_2
        val page = (p2 as Number).toInt()
        val composer = p3 as f0.r_2
        val changed = (p4 as Number).toInt()
        val unit = hg.A_2.a
        composer.a0(-1224400529)
        // Non-short-circuit or, so all three checks run. Changes to the other constructor values
        // alone do not rebuild the announcer.
        val invalid = composer.h(accessibilityManager) or composer.h(state) or composer.h(focusState)
        var cached = composer.O()
        if (invalid || cached == f0.m_2.a) {
            val announcer = AccessibilityAnnouncer(
                accessibilityManager,
                navigationState,
                state,
                focusState,
                mutableFocusState,
                stateSink,
                null
            )
            composer.l0(announcer)
            cached = announcer
        }
        val effect = cached as ug.m_2
        composer.p(false)
        f0.b_2.f(composer, unit, effect)
        // With no pages, focusManager.k is not called.
        if (pageCount > 0) {
            // Out-of-range pages fall back to 0 rather than wrapping: with pageCount 3, page 5
            // shows 0, while negative pages pass through.
            val shownPage = if (page >= pageCount) 0 else page
            focusManager.k(state, shownPage, composer, changed and 0xe)
        }
        return unit
    }
}
