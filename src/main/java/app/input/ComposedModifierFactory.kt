package app.input

import H.b0_2
import kotlin.jvm.internal.y_2
import app.carousel2.IconResources

class ComposedModifierFactory(
    val index: Int
) : ug.n_2 {
    companion object {
        @JvmField
        val INSTANCE_DEFAULT = ComposedModifierFactory(0)
        @JvmField
        val INSTANCE_ALT = ComposedModifierFactory(1)
    }

    override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Index 0 builds the bring-into-view modifier; any other index draws one indicator.
        when (this.index) {
            0 -> {
                val modifier = p1 as s0.p_2
                val composer = p2 as f0.r_2
                (p3 as Number).toInt()
                composer.a0(1539652612)
                // The same ref goes to b0_2, and to the requester when one is built here.
                val rectRef = y_2()
                rectRef.a = x0.c_2.e
                val positioned = androidx.compose.ui.layout.a.e(modifier, b0_2(rectRef, 1))
                composer.a0(1849434622)
                var cached = composer.O()
                if (cached == f0.m_2.a) {
                    // A requester is built only when O() returns the f0.m_2.a value; otherwise the
                    // stored one is reused.
                    cached = BringIntoViewRequester(rectRef)
                    composer.l0(cached)
                }
                val requester = cached as BringIntoViewRequester
                composer.p(false)
                val result = androidx.compose.foundation.relocation.a.a(positioned, requester)
                composer.p(false)
                return result
            }
            else -> {
                val selected = p1 as Boolean
                val composer = p2 as f0.r_2
                val changed = (p3 as Number).toInt()
                // If changed has no bits in 6, selected adds 4 or 2. E.g. changed 16 with g false
                // gives dirty 18.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(selected)) 4 else 2) else changed
                // With dirty 18 and D() true the drawing is replaced by U().
                if ((dirty and 0x13) == 18 && composer.D()) {
                    composer.U()
                } else {
                    val selectedColor = IconResources.getLocalConfig(composer).indicatorSelected
                    val unselectedColor = IconResources.getLocalConfig(composer).indicatorUnselected
                    // An 8f indicator whose colour follows selected.
                    androidx.compose.foundation.layout.o_2.a(
                        androidx.compose.foundation.x_2.f(
                            androidx.compose.foundation.layout.b0_2.h(
                                s0.n_2.a,
                                8f
                            ), if (!selected) unselectedColor else selectedColor, K.f_2.a
                        ), composer, 0
                    )
                }
                return hg.A_2.a
            }
        }
    }
}
