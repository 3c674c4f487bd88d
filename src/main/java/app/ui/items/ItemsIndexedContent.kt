package app.ui.items

import app.focus.FocusChangeCallback
import app.model2.ListSection
import app.model2.PageItem
import app.paging.PageItemClick
import app.paging.SearchViewModel
import app.ui.cards.PageItemCards

import f0.m_2
import hg.A_2
import s0.n_2
import w0.r_2

/**
 * Content for one indexed page item: a focus callback, the focus requester for the focused index,
 * and a click handler passed to a page item card.
 */
class ItemsIndexedContent(
    val viewModel: SearchViewModel,
    val focusRequester: r_2,
    val itemRenderer: ListSection,
    val actions: SuggestionActions
) : ug.p_2 {

    @Suppress("UNCHECKED_CAST")
    override fun p(o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val index = (o1 as Number).toInt()
        val pageItem = o2 as PageItem
        val composer = o3 as f0.r_2
        val changed = (o4 as Number).toInt()
        val baseModifier: s0.p_2 = n_2.a
        composer.a0(-1633490746)
        val viewModel = this.viewModel
        val viewModelChanged = composer.h(viewModel)
        // When indexBits exceeds 32, composer.d(index) decides whether the index changed.
        // Otherwise bits 0x30 equal to 32 mean changed. For example, changed 0x20 gives 16 and
        // counts as changed, 0x10 gives 32 and counts as unchanged, and 0 gives 48 and asks the
        // composer.
        val indexBits = (changed and 0x70) xor 0x30
        val focusChanged = viewModelChanged or ((indexBits > 32 && composer.d(index)) || (changed and 0x30) == 32)
        var rememberedFocus = composer.O()
        val empty = m_2.a
        if (focusChanged || rememberedFocus === empty) {
            rememberedFocus = FocusChangeCallback(viewModel, index, 5)
            composer.l0(rememberedFocus)
        }
        val onFocusChanged = rememberedFocus as (Any?) -> Unit
        composer.p(false)
        val modifier = androidx.compose.ui.focus.a.d(baseModifier, onFocusChanged)
        val focusedIndex = viewModel.focusedIndex.value as Int?
        // Only the currently focused index gets the focus requester attached
        val modifier2 = modifier.p0(
            if (focusedIndex != null && focusedIndex == index) androidx.compose.ui.focus.a.b(baseModifier, focusRequester) else baseModifier
        )
        composer.a0(-1224400529)
        val itemChanged = composer.h(pageItem) or composer.h(viewModel) or
            ((indexBits > 32 && composer.d(index)) || (changed and 0x30) == 32)
        val actions = this.actions
        // The click handler is rebuilt when the item, viewModel, index or actions change.
        val clickChanged = itemChanged or composer.h(actions)
        var rememberedClick = composer.O()
        if (clickChanged || rememberedClick === empty) {
            rememberedClick = PageItemClick(pageItem, viewModel, index, actions)
            composer.l0(rememberedClick)
        }
        val onClick = rememberedClick as ug.a
        composer.p(false)
        PageItemCards.pageItemCard(modifier2, false, pageItem, itemRenderer, 0, null, null, null, onClick, composer, changed and 0x380, 498)
        return A_2.a
    }
}
