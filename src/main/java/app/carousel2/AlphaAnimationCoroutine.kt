/*
 * Fades the given animated alpha to 0 over a 200 ms tween, suspending the caller until that
 * animation ends.
 */
package app.carousel2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun AlphaAnimationCoroutine(animatedAlpha: Animatable<Float, AnimationVector1D>) {
    animatedAlpha.animateTo(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 200
        )
    )
}
