/*
 * Skips work when the low two flag bits equal 2 and composer.D() is true. Otherwise it sets up a
 * layout node with modifier b0_2.c and, inside it, calls oi.m_2.b with a padded modifier,
 * listState and a remembered ResultsListContent as the content argument. That content is rebuilt
 * only when one of ten checked values changes or the slot holds the f0.m_2.a marker. The final
 * composer.p(true) is the only such call with true in this method.
 */
package app.home

import androidx.compose.foundation.layout.b0_2
import app.model2.ListSection
import app.model2.SectionLayout
import app.model2.SectionTheme
import app.playback.time.PlayerViewModel

/**
 * Box holding the padded results list.
 */
class ToolbarContent(
    val topPadding: Float,
    val listState: F.z_2,
    val textState: f0.W0_2,
    val viewModel: PlayerViewModel,
    val layout: SectionLayout,
    val density: l1.c_2,
    val theme: SectionTheme,
    val state: f0.W0_2,
    val label: String,
    val focusRequester: w0.r_2,
    val hint: String,
    val section: ListSection,
    val pendingState: f0.a0_2
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as f0.r_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.D()) {
            composer.U()
        } else {
            val modifier = s0.n_2.a
            val fill = b0_2.c
            val measurePolicy = androidx.compose.foundation.layout.o_2.d(s0.c_2.a, false)
            val hash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = s0.a.c(composer, fill)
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
            // The hash setter runs only when composer.S is set or the stored hash differs from the
            // current one.
            if (composer.S || composer.O() != hash) {
                q0.u_2.t(hash, composer, hash, setHash)
            }
            f0.b_2.w(composer, materialized, O0.g_2.c)
            val columnModifier = androidx.compose.foundation.layout.s_2.a.a(modifier, s0.c_2.b).p0(b0_2.a)
            val horizontalPadding = 33f
            // Left and right padding are 33 and the top is topPadding; 0 is passed for the bottom
            // and 8 as the last argument.
            val padded = androidx.compose.foundation.layout.e_2.r(
                columnModifier, horizontalPadding, topPadding, horizontalPadding, 0f, 8
            )
            composer.a0(-1224400529)
            val invalid = composer.f(textState) or
                composer.h(viewModel) or
                composer.h(layout) or
                composer.f(density) or
                composer.h(theme) or
                composer.f(state) or
                composer.f(label) or
                composer.f(focusRequester) or
                composer.f(hint) or
                composer.h(section)
            var content = composer.O()
            if (invalid || content === f0.m_2.a) {
                // The constructor takes focusRequester before label, the reverse of the check
                // order above, so arguments must follow the parameter order.
                content = ResultsListContent(
                    textState, viewModel, layout, density, theme, state,
                    focusRequester, label, hint, pendingState, section
                )
                composer.l0(content)
            }
            val listContent = content as (Any?) -> Any?
            composer.p(false)
            oi.m_2.b(padded, listState, null, null, null, null, false, null, listContent, composer, 0, 508)
            composer.p(true)
        }
        return Unit
    }
}
