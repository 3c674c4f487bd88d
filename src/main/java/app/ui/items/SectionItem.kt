package app.ui.items

import Bg.J_2
import app.actions.ViewModelActions
import app.model2.FilterOption
import app.paging.SearchViewModel
import app.selection.FocusCallbacks
import app.semantics.SemanticsCallbacks
import app.ui.filters.OptionContent
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.X_2
import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.x_2
import androidx.compose.material.h0_2
import f0.a0_2
import f0.m_2
import app.carousel2.F_2
import q0.u_2
import s0.n_2
import w0.r_2

/**
 * Renders one section: a header row with the current page title, then, when showSection is set, a
 * scrollable row of chips, one per entry in subItems.
 */
class SectionItem(
    val showHeader: Boolean,
    val showSection: Boolean,
    val subItems: List<FilterOption>?,
    val viewModel: SearchViewModel,
    val selectedState: a0_2,
    val focusRequesters: List<r_2>,
    val selectedItem: FilterOption?,
) : ug.n_2 {

    @Suppress("UNCHECKED_CAST")
    override fun d(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as f0.r_2
        val changed = (o2 as Number).toInt()
        // When bits 0x11 of changed equal 16 and composer.D() holds, only composer.U() runs and
        // nothing below is emitted.
        if ((changed and 0x11) == 16 && composer.D()) {
            composer.U()
        } else {
            val modifier = n_2.a
            val fillMaxSize = b0_2.a
            val showSection = this.showSection
            val showHeader = this.showHeader
            // The fourth value is 38 only when the header shows without the section. The title's
            // 50 applies only when both show, so the two offsets never apply together.
            val columnModifier = androidx.compose.foundation.layout.e_2.r(
                fillMaxSize, 0f, 0f, if (showHeader && !showSection) 38f else 0f, 0f, 11
            )
            val horizontal = s0.c_2.n
            val columnPolicy = t_2.a(androidx.compose.foundation.layout.l_2.b, horizontal, composer, 48)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = s0.a.c(composer, columnModifier)
            val nodeFactory = O0.g_2.b
            // Column node
            composer.e0()
            // composer.S chooses between building a new node from nodeFactory and calling
            // composer.o0(). The row and chip nodes repeat this pattern.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            val setMeasurePolicy = O0.g_2.e
            f0.b_2.w(composer, columnPolicy, setMeasurePolicy)
            val setLocals = O0.g_2.d
            f0.b_2.w(composer, columnLocals, setLocals)
            val setHash = O0.g_2.f
            // The hash is written only for a fresh node or when the stored value differs from
            // columnHash.
            if (composer.S || composer.O() != columnHash) {
                u_2.t(columnHash, composer, columnHash, setHash)
            }
            val setModifier = O0.g_2.c
            f0.b_2.w(composer, columnMaterialized, setModifier)
            val rowPolicy = X_2.a(androidx.compose.foundation.layout.l_2.a, s0.c_2.j, composer, 0)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = s0.a.c(composer, fillMaxSize)
            // Header row node
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            f0.b_2.w(composer, rowPolicy, setMeasurePolicy)
            f0.b_2.w(composer, rowLocals, setLocals)
            if (composer.S || composer.O() != rowHash) {
                u_2.t(rowHash, composer, rowHash, setHash)
            }
            f0.b_2.w(composer, rowMaterialized, setModifier)
            androidx.compose.foundation.layout.e_2.b(composer, androidx.compose.foundation.layout.a0_2.a(modifier))
            val viewModel = this.viewModel
            val page = viewModel.currentPage()
            // currentPage() may return null. The text is still emitted in that case, with an empty
            // title.
            val title = page?.title ?: ""
            val textColor = F_2.a(composer).m
            val fontWeight = c1.t_2.e
            val fontSize = fi.p_2.u(28.5)
            h0_2.a(
                title,
                androidx.compose.foundation.layout.e_2.r(modifier, if (showHeader && showSection) 50f else 0f, 0f, 0f, 0f, 14),
                textColor,
                fontSize,
                fontWeight,
                0L,
                0L,
                2,
                false,
                1,
                0,
                null,
                null,
                composer,
                199680,
                3120,
                120784,
            )
            androidx.compose.foundation.layout.e_2.b(composer, androidx.compose.foundation.layout.a0_2.a(modifier))
            composer.a0(-1222030413)
            // m_2.a marks an empty slot. Every remembered value below is compared to it by
            // identity and created on first use.
            val empty = m_2.a
            composer.p(false)
            // Closes the header row node opened by the second e0().
            composer.p(true)
            composer.a0(1784619282)
            if (showSection) {
                val options = this.subItems
                // A null or empty subItems list emits no chip row, even when showSection is true.
                if (options != null && !options.isEmpty()) {
                    val scrollState = x_2.s(composer)
                    androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(modifier, 28f))
                    val alignment = s0.c_2.m
                    val chipsModifier = androidx.compose.foundation.layout.e_2.r(
                        x_2.t(b0_2.c(HorizontalAlignElement(alignment), 35f), scrollState, false),
                        0f, 0f, 40f, 0f, 11
                    )
                    val vertical = s0.c_2.k
                    val chipsPolicy = X_2.a(androidx.compose.foundation.layout.l_2.g(10f), vertical, composer, 54)
                    val chipsHash = composer.T.hashCode()
                    val chipsLocals = composer.l()
                    val chipsMaterialized = s0.a.c(composer, chipsModifier)
                    // Scrollable row of option chips
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    f0.b_2.w(composer, chipsPolicy, setMeasurePolicy)
                    f0.b_2.w(composer, chipsLocals, setLocals)
                    if (composer.S || composer.O() != chipsHash) {
                        u_2.t(chipsHash, composer, chipsHash, setHash)
                    }
                    f0.b_2.w(composer, chipsMaterialized, setModifier)
                    composer.a0(390702551)
                    // focusRequesters is indexed by the option's position. It needs at least as
                    // many entries as there are options, or this throws IndexOutOfBoundsException.
                    options.forEachIndexed { i, option ->
                        composer.a0(1849434622)
                        var rememberedSource = composer.O()
                        if (rememberedSource === empty) {
                            rememberedSource = U.k_2.j(composer)
                        }
                        val interactionSource = rememberedSource as C.l_2
                        composer.p(false)
                        val focused = R3.i_2.n(interactionSource, composer, 6)
                        val focusRequesters = this.focusRequesters
                        val requesterModifier = androidx.compose.ui.focus.a.b(modifier, focusRequesters[i])
                        composer.a0(1849434622)
                        var rememberedSemantics = composer.O()
                        if (rememberedSemantics === empty) {
                            // SemanticsCallbacks(8) holds no per-chip data, so it is created once
                            // per slot and never replaced.
                            rememberedSemantics = SemanticsCallbacks(8)
                            composer.l0(rememberedSemantics)
                        }
                        val semantics = rememberedSemantics as (Any?) -> Unit
                        composer.p(false)
                        val sizedModifier = b0_2.c(V0.m_2.a(requesterModifier, false, semantics), 30f)
                        composer.a0(-1746271574)
                        // FocusCallbacks captures focusRequesters and the index, so a change to
                        // either rebuilds it.
                        val focusChanged = composer.h(focusRequesters) or composer.d(i)
                        var rememberedFocus = composer.O()
                        if (focusChanged || rememberedFocus === empty) {
                            rememberedFocus = FocusCallbacks(this.selectedState, focusRequesters, i, 4)
                            composer.l0(rememberedFocus)
                        }
                        val onFocusChanged = rememberedFocus as (Any?) -> Unit
                        composer.p(false)
                        val focusModifier = androidx.compose.ui.focus.a.d(sizedModifier, onFocusChanged)
                        composer.a0(-1633490746)
                        // KeyEventFilter captures the index and the whole options list, so a
                        // change to either rebuilds it.
                        val keyChanged = composer.d(i) or composer.h(options)
                        var rememberedKey = composer.O()
                        if (keyChanged || rememberedKey === empty) {
                            rememberedKey = KeyEventFilter(i, options)
                            composer.l0(rememberedKey)
                        }
                        val onKeyEvent = rememberedKey as (Any?) -> Boolean
                        composer.p(false)
                        val keyModifier = androidx.compose.ui.input.key.a.b(focusModifier, onKeyEvent)
                        val cornerShape = K.f_2.a(2.5f)
                        // The same 2.5f corner shape fills all five shape arguments.
                        val shape = S3.h_2(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape)
                        composer.a0(390752672)
                        val selectedItem = this.selectedItem
                        // Selection uses equals() against selectedItem. A null selectedItem
                        // highlights no chip, since options holds no null entries.
                        val containerColor = if (option == selectedItem) F_2.a(composer).x else androidx.compose.ui.graphics.p_2.g
                        composer.p(false)
                        val contentColor: Long
                        if (option == selectedItem) {
                            composer.a0(-1493726245)
                            contentColor = F_2.a(composer).z
                        } else {
                            composer.a0(-1493724615)
                            contentColor = F_2.a(composer).A
                        }
                        composer.p(false)
                        val colors = S3.e_2.b(containerColor, contentColor, F_2.a(composer).u, F_2.a(composer).w, 0L, 0L, composer, 0, 240)
                        val scale = S3.e_2.c(29)
                        composer.a0(-1633490746)
                        // The click handler is rebuilt when viewModel or option changes, so it
                        // always carries this chip's option.
                        val clickChanged = composer.h(viewModel) or composer.h(option)
                        var rememberedClick = composer.O()
                        if (clickChanged || rememberedClick === empty) {
                            rememberedClick = ViewModelActions(18, viewModel, option)
                            composer.l0(rememberedClick)
                        }
                        val onClick = rememberedClick as ug.a
                        composer.p(false)
                        J_2.b(
                            onClick, keyModifier, null, false, 0f, shape, colors, scale, null, null, interactionSource,
                            n0.g_2.d(-1330560668, OptionContent(option, selectedItem, focused, 6), composer),
                            composer, 0, 54, 796,
                        )
                    }
                    composer.p(false)
                    // Closes the chip loop group and then the chip row node, in reverse order of
                    // opening.
                    composer.p(true)
                }
            }
            composer.p(false)
            // Closes the group opened before the showSection check, then the column node. Moving
            // any open or close breaks this pairing.
            composer.p(true)
        }
        return hg.A_2.a
    }
}
