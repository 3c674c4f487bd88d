package app.input

import f0.g0_2

class KeyRepeatFilter(
    val repeatDelayVertical: Long,
    val repeatDelayHorizontal: Long,
    val lastVerticalPress: g0_2,
    val lastHorizontalPress: g0_2,
) : Function1<Any, Any> {
    override fun invoke(o: Any): Any {
        val tag = (o as G0.b_2).a
        val type = G0.c_2.w(tag)
        // Only type 2 is throttled; other types and other key codes return false.
        if (type == 2) {
            val sTimestamp = System.currentTimeMillis()
            // 19/20 and 21/22 are Android's D-pad up/down and left/right key codes.
            when (tag.keyCode) {
                19, 20 -> {
                    // Returning true drops the event. E.g. delay 200 and last 1000: 1150 is
                    // dropped, 1250 passes and becomes the new last.
                    if (sTimestamp - lastVerticalPress.e() < repeatDelayVertical) {
                        return true
                    }
                    lastVerticalPress.f(sTimestamp)
                }
                21, 22 -> {
                    if (sTimestamp - lastHorizontalPress.e() < repeatDelayHorizontal) {
                        return true
                    }
                    lastHorizontalPress.f(sTimestamp)
                }
            }
            return false
        }
        return false
    }
}
