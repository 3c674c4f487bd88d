/*
 * Works as a graphics-layer block: each time it is invoked on a layer, it copies the animatable's
 * current value into that layer's alpha, so the layer follows the fade as the value changes.
 */
package app.carousel2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerAlphaBinder(
    val alphaState: Animatable<Float, AnimationVector1D>,
    val kind: Int
) : Function1<GraphicsLayerScope, Unit> {
    // All variants apply the current animated value to the layer.
    override fun invoke(layer: GraphicsLayerScope) {
        when (kind) {
            // The Float value is boxed, so the cast to Number and toFloat() hand it back
            // unchanged.
            0 -> layer.alpha = (alphaState.value as Number).toFloat()
            1 -> layer.alpha = (alphaState.value as Number).toFloat()
            else -> layer.alpha = (alphaState.value as Number).toFloat()
        }
    }
}
