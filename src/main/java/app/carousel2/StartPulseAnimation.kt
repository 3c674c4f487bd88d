/*
 * Fades the given animatable down to 0 over 200 ms, suspending until the fade finishes.
 */
package app.carousel2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun startPulseAnimation(alpha: Animatable<Float, AnimationVector1D>) {
    with(alpha) {
        animateTo(0f, animationSpec = tween(200))
    }
}
