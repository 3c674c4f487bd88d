/*
 * Runs as a suspending block that positions the pager on the first selected page item before
 * moving focus.
 */
package app.home

import Nh.y_2
import androidx.compose.foundation.MutatePriority
import app.model.PageItem
import w0.r_2

class SelectFirstSuspend(
    val items: List<PageItem>,
    val pager: F.z_2,
    val focusOwner: r_2,
) : suspend (y_2) -> Unit {
    override suspend fun invoke(scope: y_2) {
        // Scroll to the first selected item, then move focus.
        val index = items.indexOfFirst { it.isSelected }
        // With no selected item nothing scrolls, but focus still moves.
        if (index != -1) {
            pager.s(MutatePriority.Default, F.v_2(pager, index, null))
        }
        r_2.b(focusOwner)
    }
}
