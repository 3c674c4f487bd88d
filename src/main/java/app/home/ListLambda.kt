/*
 * Maps an item by kind; for example, kind 1 turns index 2 holding "x" into "x_2", and the last
 * kind also needs b to be false.
 */
package app.home

import a8.g_2
import app.model.PageItem
import dg.b_2

class ListLambda(
    val kind: Int,
    val items: List<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return when (kind) {
            0 -> (items[(item as Int)] as PageItem).id
            1 -> "${items[(item as Int)]}_${(item as Int)}"
            2 -> items.contains((item as g_2).a)
            else -> items.contains(item as b_2) && !(item as b_2).b
        }
    }
}
