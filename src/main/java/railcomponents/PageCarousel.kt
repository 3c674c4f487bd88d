package railcomponents

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import carouselstate.CarouselState

/**
 * A page's carousel: the page of the item that [carousel] shows, over which [overlay] draws the
 * item's actions. Left and right move to the previous and next item, wrapping at the ends;
 * [leading] and [trailing] stand at the sides while there is more than one item.
 */
object PageCarousel {
    @Composable
    fun render(
        itemCount: Int,
        modifier: Modifier,
        carousel: CarouselState,
        leading: @Composable () -> Unit,
        trailing: @Composable () -> Unit,
        page: @Composable (Int) -> Unit,
        overlay: @Composable () -> Unit,
    ) {
        val keys = Modifier.onPreviewKeyEvent { event ->
            if (itemCount <= 1 || event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
            when (event.key) {
                Key.DirectionLeft -> { carousel.move(-1, itemCount); true }
                Key.DirectionRight -> { carousel.move(1, itemCount); true }
                else -> false
            }
        }
        Box(modifier.fillMaxWidth().then(keys)) {
            AnimatedContent(
                targetState = carousel.indexState.intValue,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "carouselPage",
            ) { index ->
                if (index < itemCount) page(index)
            }
            overlay()
            if (itemCount > 1) {
                Row(Modifier.align(Alignment.CenterStart)) { leading() }
                Row(Modifier.align(Alignment.CenterEnd)) { trailing() }
            }
        }
    }
}
