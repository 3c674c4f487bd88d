package app.input

import f0.g0_2

class KeyRepeatModifierFactory(
    val timeBetweenVerticalKeyRepeats: Long,
    val timeBetweenHorizontalKeyRepeats: Long,
) : ug.n_2 {
    override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = p1 as s0.p_2
        val composer = p2 as f0.r_2
        (p3 as Number).toInt()
        composer.a0(905842512)
        composer.a0(1849434622)
        var cachedVertical = composer.O()
        val empty = f0.m_2.a
        if (cachedVertical == empty) {
            // Starts at 0L, so the first press always passes the filter.
            cachedVertical = g0_2(0L)
            composer.l0(cachedVertical)
        }
        val lastVerticalPress = cachedVertical as g0_2
        var cachedHorizontal = q0.u_2.j(composer, false, 1849434622)
        if (cachedHorizontal == empty) {
            cachedHorizontal = g0_2(0L)
            composer.l0(cachedHorizontal)
        }
        val lastHorizontalPress = cachedHorizontal as g0_2
        composer.p(false)
        composer.a0(-1224400529)
        // Non-short-circuit or, so both composer.e checks always run.
        val changed = composer.e(timeBetweenVerticalKeyRepeats) or composer.e(timeBetweenHorizontalKeyRepeats)
        var cachedFilter = composer.O()
        if (changed || cachedFilter == empty) {
            // On a rebuild the same timestamp holders are reused, so throttling carries over when
            // a delay changes.
            val filter = KeyRepeatFilter(
                timeBetweenVerticalKeyRepeats,
                timeBetweenHorizontalKeyRepeats,
                lastVerticalPress,
                lastHorizontalPress
            )
            composer.l0(filter)
            cachedFilter = filter
        }
        // The same filter instance is passed on until a delay changes.
        val onKeyEvent = cachedFilter as Function1<*, *>
        composer.p(false)
        val result = androidx.compose.ui.input.key.a.a(modifier, onKeyEvent)
        composer.p(false)
        return result
    }

}
