/*
 * Sets up a layout node whose modifier comes from androidx.compose.foundation.x_2.f applied to
 * b0_2.c and app.carousel2.F_2.a(composer).E, then inside it passes the visible flag, an enter and
 * an exit transition and the OverlayContent wrapper to androidx.compose.animation.b_2.c. Both
 * transitions wrap a SlideOffset remembered against density: the exit one is built with second
 * argument 0 and the enter one with 1. Both use identical spec arguments. Only p2 is read; p1 and
 * p3 are ignored.
 */
package app.home

import androidx.compose.foundation.layout.b0_2
import app.playback.time.PlayerViewModel

/**
 * Full-screen overlay content that slides in and out.
 */
class VisibilityContent(
    val density: l1.c_2,
    val visible: Boolean,
    val focusRequester: w0.r_2,
    val viewModel: PlayerViewModel
) : (Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as f0.r_2
        val background = androidx.compose.foundation.x_2.f(
            b0_2.c, app.carousel2.F_2.a(composer).E, androidx.compose.ui.graphics.w_2.a
        )
        val measurePolicy = androidx.compose.foundation.layout.o_2.d(s0.c_2.a, false)
        val hash = composer.T.hashCode()
        val locals = composer.l()
        val materialized = s0.a.c(composer, background)
        val factory = O0.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, measurePolicy, O0.g_2.e)
        f0.b_2.w(composer, locals, O0.g_2.d)
        val setHash = O0.g_2.f
        // The hash setter runs only when composer.S is set or the stored value differs from the
        // current hash, so an unchanged hash writes nothing.
        if (composer.S || composer.O() != hash) {
            q0.u_2.t(hash, composer, hash, setHash)
        }
        f0.b_2.w(composer, materialized, O0.g_2.c)
        composer.a0(5004770)
        val density = this.density
        val exitChanged = composer.f(density)
        var exitOffset = composer.O()
        val empty = f0.m_2.a
        // A new SlideOffset is built only when composer.f(density) reports a change or the slot
        // still holds the f0.m_2.a marker; otherwise the stored instance is reused.
        if (exitChanged || exitOffset === empty) {
            exitOffset = SlideOffset(density, 0)
            composer.l0(exitOffset)
        }
        val exitOffsetFunction = exitOffset as (Any?) -> Any?
        composer.p(false)
        u.F_2.a
        val one = 1L
        // Both halves of the packed value are 1.
        val packed = (one and 0xffffffffL) or (one shl 32)
        val exitSpec = v.d_2.o(0.0f, 400.0f, l1.j(packed), 1)
        val exit = u.F_2.f(u.E_2(exitOffsetFunction, 3), exitSpec)
        composer.a0(5004770)
        val enterChanged = composer.f(density)
        var enterOffset = composer.O()
        if (enterChanged || enterOffset === empty) {
            enterOffset = SlideOffset(density, 1)
            composer.l0(enterOffset)
        }
        val enterOffsetFunction = enterOffset as (Any?) -> Any?
        composer.p(false)
        // Same arguments as exitSpec, so enter and exit share their timing values.
        val enterSpec = v.d_2.o(0.0f, 400.0f, l1.j(packed), 1)
        val enter = u.F_2.e(u.E_2(enterOffsetFunction, 1), enterSpec)
        val content = n0.g_2.d(-418479115, OverlayContent(focusRequester, viewModel), composer)
        androidx.compose.animation.b_2.c(visible, null, enter, exit, null, content, composer, 196608, 18)
        composer.p(true)
        return Unit
    }
}
