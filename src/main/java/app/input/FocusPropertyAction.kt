/*
 * Holds three behaviors chosen by ordinal over shared obj, filter and flag. Ordinal 0 decides
 * whether focus may leave in a direction, ordinal 1 installs such an ordinal-0 instance as the
 * exit handler of FocusProperties, and any other ordinal forwards obj as a String, with flag and
 * filter, to onUrlLoaded on a SelectableItem.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.input

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import app.util4.AppUtils
import playback.ActionHandler as SelectableItem
import focus.CarouselFocus
import app.callbacks.EventSink as ContentItem

@OptIn(ExperimentalComposeUiApi::class)
class FocusPropertyAction(val obj: Any, val filter: Int, val flag: Boolean, val ordinal: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.ordinal) {
            0 -> {
                val direction = (p1 as FocusDirection).value
                // Default lets focus move out in that direction; Cancel keeps it where it is.
                return if (AppUtils.isPageEnabled(direction, this.obj as CyclicCounter, this.filter, this.flag)) {
                    FocusRequester.Default
                } else {
                    FocusRequester.Cancel
                }
            }
            1 -> {
                val properties = p1 as FocusProperties
                val enterAction = FocusPropertyAction(this.obj as CyclicCounter, this.filter, this.flag, 0)
                properties.exit = enterAction as (FocusDirection) -> FocusRequester
                return Unit
            }
            else -> {
                val item = p1 as ContentItem
                // Items that are not a SelectableItem are skipped, and Unit is still returned.
                val selectable = if (item is SelectableItem) item else null
                if (selectable != null) {
                    selectable.onUrlLoaded(this.obj as String, this.flag, this.filter)
                }
                return Unit
            }
        }
    }
}
