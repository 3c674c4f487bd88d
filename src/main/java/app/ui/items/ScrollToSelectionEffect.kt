package app.ui.items

import B3.G_2
import C3.c_2
import G.y_2
import app.paging.SearchViewModel

import f0.a0_2
import w0.r_2

class ScrollToSelectionEffect(
    val label: c_2,
    val viewModel: SearchViewModel,
    val list: y_2,
    val focusRequester: r_2,
    val stateFlow: a0_2,
) : suspend (Nh.y_2) -> Unit {
    override suspend fun invoke(tag: Nh.y_2) {
        // stateFlow becomes true after the first qualifying run, even with no focused index, so
        // later runs return early.
        if ((label.c.value as G_2).h() > 0 && !(stateFlow.value as Boolean)) {
            val index = viewModel.focusedIndex.value as Int?
            if (index != null) {
                list.f(index)
                r_2.b(focusRequester)
            }
            stateFlow.value = true
        }
    }
}
