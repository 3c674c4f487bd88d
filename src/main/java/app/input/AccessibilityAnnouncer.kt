package app.input

import android.view.accessibility.AccessibilityManager
import f0.a0_2
import focus.CarouselFocus

class AccessibilityAnnouncer(
    val manager: AccessibilityManager,
    val navigationState: w0.r_2,
    val contentScope: u.l_2,
    val focusState: w0.i_2,
    val mutableFocusState: a0_2,
    val stateSink: a0_2,
    continuation: lg.c_2?
) : ng.j(2, continuation), ug.m_2 {
    var step = 0

    override fun create(obj: Any?, completion: lg.c_2?): lg.c_2 =
        AccessibilityAnnouncer(manager, navigationState, contentScope, focusState, mutableFocusState, stateSink, completion)

    override fun invoke(obj: Any?, obj2: Any?): Any? =
        (create(obj, obj2 as lg.c_2) as AccessibilityAnnouncer).invokeSuspend(hg.A_2.a)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = mg.a.COROUTINE_SUSPENDED
        when (step) {
            0 -> {
                app.util5.I_2.u(result)
                // w0.r_2.b is called only while accessibility is enabled.
                if (manager.isEnabled) {
                    w0.r_2.b(navigationState)
                }
                val collector = PageFocusCollector(navigationState, focusState, mutableFocusState, stateSink, null)
                // Set before the call so a suspended collector resumes in step 1.
                step = 1
                if (CarouselFocus.runInScope(contentScope, collector, this) == suspended) {
                    return suspended
                }
            }
            1 -> app.util5.I_2.u(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Completes only after the collector run has finished.
        return hg.A_2.a
    }
}
