/*
 * Runs one of two drawing callbacks with the stored color: kind 0 draws directly on the scope, and
 * any other kind builds a cached draw from half the width.
 */
package app.home

import A.L1_2
import K6.a
import androidx.compose.ui.graphics.j
import z0.d_2

class DrawLambda(
    val color: Long,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(draw: Any?): Any? {
        return if (kind == 0) {
            val drawScope = draw as d_2
            val rad = drawScope.c0(1)
            // Line along the right edge: from (width, 0) to (width, height).
            val right = Float.fromBits((drawScope.d() shr 32).toInt()).toRawBits().toLong()
            // Offsets pack x in the high 32 bits and y in the low 32 bits, so with width 100 and
            // height 40, topLeft is (100, 0) and size is (100, 40).
            val topLeft = (0f.toRawBits().toLong() and 4294967295L) or (right shl 32)
            val width = Float.fromBits((drawScope.d() shr 32).toInt())
            val height = Float.fromBits((drawScope.d() and 4294967295L).toInt())
            val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 4294967295L)
            d_2.d0(drawScope, color, topLeft, size, rad, 0, 496)
            Unit
        } else {
            val cacheScope = draw as androidx.compose.ui.draw.c_2
            val width = Float.fromBits((cacheScope.a.d() shr 32).toInt()) / 2f
            val shape = a.k(cacheScope, width)
            val filter = j(color, 5)
            cacheScope.a(L1_2(width, shape, filter, 2))
        }
    }
}
