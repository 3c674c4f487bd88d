/*
 * A suspending fling step that animates from 0 to startValue with the given spec. Its callback is
 * an ActionHandler of kind 0, which scrolls the target by the change since the last value stored
 * in valueRef.
 */
package app.dispatch

import animation.Animations
import animation.Spec
import kotlin.jvm.internal.Ref

class FlingContinuation(
    val startValue: Float,
    val animationState: Spec,
    val valueRef: Ref.FloatRef
) : suspend (ScrollTarget) -> Unit {
    override suspend fun invoke(input: ScrollTarget) {
        val onFrame = ActionHandler(0, valueRef, input)
        Animations.animate(0.0f, startValue, animationState, onFrame)
    }
}
