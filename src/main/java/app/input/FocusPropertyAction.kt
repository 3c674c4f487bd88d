package app.input

import content.SelectableItem
import focus.CarouselFocus
import items.ContentItem
import u.E_2

/**
 * obj must be a CyclicCounter for ordinals 0 and 1 and a String otherwise, or the cast throws.
 */
class FocusPropertyAction(val obj: Any, val filter: Int, val flag: Boolean, val ordinal: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.ordinal) {
            0 -> {
                val direction = (p1 as w0.d_2).a
                return if (CarouselFocus.canMoveFocus(direction, this.obj as CyclicCounter, this.filter, this.flag)) {
                    w0.r_2.b
                } else {
                    w0.r_2.c
                }
            }
            1 -> {
                val properties = p1 as w0.l_2
                // Wraps an ordinal-0 action with the same obj, filter and flag.
                val enterAction = FocusPropertyAction(this.obj as CyclicCounter, this.filter, this.flag, 0)
                properties.e(E_2(enterAction, 4))
                return hg.A_2.a
            }
            else -> {
                val item = p1 as ContentItem
                // Items that are not SelectableItem are ignored.
                val selectable = if (item is SelectableItem) item else null
                if (selectable != null) {
                    selectable.update(this.obj as String, this.flag, this.filter)
                }
                return hg.A_2.a
            }
        }
    }
}
