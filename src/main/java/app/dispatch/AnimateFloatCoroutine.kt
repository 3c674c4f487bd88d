/*
 * Runs a one-dimensional decay fling that starts at 0 with the given velocity. Each frame's
 * movement goes to the DecayCurve through a MultiCaseLambda of kind 0. It returns the velocity the
 * animation still had when it stopped.
 */
package app.dispatch

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateDecay
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

// Runs a decay fling from the given velocity and returns the velocity that is left over.
class AmendedJavaSuspendLambda(
    private val velocity: Float,
    private val host: AnimationHost,
    private val scrollScope: DecayCurve,
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope): Float {
        // Speeds of magnitude 1 or less skip the animation and come back unchanged, so 0.8 returns
        // 0.8. The negated test also sends NaN down this path.
        if (!(abs(velocity) > 1.0f)) {
            return velocity
        }
        val velocityLeft = Ref.FloatRef()
        velocityLeft.element = velocity
        val lastValue = Ref.FloatRef()
        val animationState = AnimationState(initialValue = 0f, initialVelocity = velocity)
        try {
            val block = MultiCaseLambda(lastValue, scrollScope, velocityLeft, host)
            animationState.animateDecay(
                host.decaySpec,
                block = block as AnimationScope<Float, AnimationVector1D>.() -> Unit,
            )
        } catch (e: CancellationException) {
            // A cancellation is swallowed here, and the state's velocity replaces the last
            // per-frame value.
            velocityLeft.element = animationState.velocity
        }
        return velocityLeft.element
    }
}
