/*
 * Sets focus properties from the track list and the two observed values; the two kinds differ only
 * in whether the override, or r_2.b when it is null, goes to c or to d.
 */
package app.home

import app.model.Track
import f0.a0_2
import ig.o_2
import w0.l_2
import w0.r_2

class FocusPropertiesLambda(
    val items: List<Any?>,
    val focusOverride: a0_2,
    val selectedItem: a0_2,
    val kind: Int,
) : Function1<l_2, Unit> {
    override fun invoke(focusProperties: l_2) {
        if (kind == 0) {
            val override = focusOverride.value as r_2?
            focusProperties.c(override ?: r_2.b)

            // h gets r_2.c when the selected track's id equals the last item's id, and g does the
            // same for the first item; otherwise each gets r_2.b, and a missing selection matches
            // only when the compared id is also null.
            val current = selectedItem.value as Track?
            val selectedId = current?.id
            val last = o_2.w0(items) as Track?
            focusProperties.h(if (selectedId == last?.id) r_2.c else r_2.b)
            val value = selectedItem.value as Track?
            val selectedId2 = value?.id
            val first = o_2.n0(items) as Track?
            focusProperties.g(if (selectedId2 == first?.id) r_2.c else r_2.b)
        } else {
            val override = focusOverride.value as r_2?
            focusProperties.d(override ?: r_2.b)

            val current = selectedItem.value as Track?
            val selectedId = current?.id
            val last = o_2.w0(items) as Track?
            focusProperties.h(if (selectedId == last?.id) r_2.c else r_2.b)
            val value = selectedItem.value as Track?
            val selectedId2 = value?.id
            val first = o_2.n0(items) as Track?
            focusProperties.g(if (selectedId2 == first?.id) r_2.c else r_2.b)
        }
    }
}
