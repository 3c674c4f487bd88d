package app.login2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class AnimatedVisibilityContent(
    private val content: ComposableLambda,
    private val mode: Int
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * Only the bits kept by mask 0xe of changed reach the scoped content; mode 0 always passes 0
     * instead.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Mode 0 renders the content without the scope; other modes pass the scope through.
        when (mode) {
            0 -> content.invoke(composer, 0)
            else -> content.invoke(scope, composer, changed and 0xe)
        }
    }
}
