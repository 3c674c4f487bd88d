package app.input

import I.c_2
import I.d_2
import I.e_2
import kotlin.jvm.internal.y_2

class BringIntoViewRequester(
    val bringIntoViewRect: y_2,
) : c_2 {
    override fun v0(rect: x0.c_2): x0.c_2 {
        // The argument is ignored; the rect currently held in the shared ref is returned.
        return bringIntoViewRect.a as x0.c_2
    }

    override fun g0(node: d_2, provider: e_2): Any? {
        return hg.A_2.a
    }
}
