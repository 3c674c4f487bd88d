/*
 * Runs one carousel slide cycle: fades the pulse alpha in, waits, slides the offset to 1, then
 * after a dwell fades both out together and moves the shared index on, wrapping at the end.
 */
package app.carousel2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.model2.PageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun carouselAutoAdvance(
    coroutineScope: CoroutineScope,
    autoAdvance: Boolean,
    viewModel: PageItem?,
    items: List<*>,
    pulseAlpha: Animatable<Float, AnimationVector1D>,
    slideOffset: Animatable<Float, AnimationVector1D>,
    isCompactHeight: MutableState<Boolean>,
    index2: MutableState<Int>,
) {
    val modelItem = viewModel

    if (autoAdvance && modelItem != null) {
        pulseAlpha.snapTo(0f)
        slideOffset.snapTo(0f)
        pulseAlpha.animateTo(1f, animationSpec = tween(250))
        delay(if (isCompactHeight.value) 1_250L else 750L)
        slideOffset.animateTo(1f, animationSpec = tween(1500))

        // With zero or one item there is nothing to advance to, so the item stays shown and the
        // modulo below never sees zero.
        if (items.size <= 1) return

        delay(if (isCompactHeight.value) 8_000L else 8_500L)
        // Fade both out in parallel before switching to the next item.
        coroutineScope.launch { startPulseAnimation(slideOffset) }
        coroutineScope.launch { startPulseAnimation(pulseAlpha) }
        delay(800L)
        // With 3 items, index 2 becomes (2 + 1) % 3 = 0.
        index2.value = (index2.value + 1) % items.size
        // The next cycle uses the non-compact delays unless the caller sets the flag again.
        isCompactHeight.value = false
    }
}
