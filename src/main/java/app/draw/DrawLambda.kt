/*
 * Two fixed draw blocks chosen by kind: kind 0 returns without drawing and backs EMPTY_BLOCK,
 * while any other kind calls DrawScope.drawDefaults on the given scope and backs DEFAULT_BLOCK.
 */
package app.draw

import androidx.compose.ui.graphics.p_2

import drawscope.DrawScope

class DrawLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // draws nothing
                return Unit
            }
            else -> {
                // draws with the default arguments
                val scope = p1 as DrawScope
                DrawScope.drawDefaults(0.0f, 126, p_2.g, 0L, scope)
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val EMPTY_BLOCK: DrawLambda = DrawLambda(0)

        @JvmField
        val DEFAULT_BLOCK: DrawLambda = DrawLambda(1)
    }
}
