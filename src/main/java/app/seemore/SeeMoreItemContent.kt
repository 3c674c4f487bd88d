/*
 * Draws the see-more tile of a rail as a rounded box with a border while focused and, when there
 * is one, the background image cropped to fill it. A click passes the first call to action to the
 * handler's toggleLike with false. If the call-to-action list is null or empty, a click does
 * nothing.
 */
package app.seemore

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.banner.LikeHandler
import app.model2.ListSection
import app.model2.SeeMore
import app.theme.appColors
import coil.compose.AsyncImage

/**
 * The "see more" tile at the end of a rail: its image; a click runs its first call to action
 * (the page of the whole list) through the page's call-to-action handler.
 */
class SeeMoreItemContent(
    private val section: ListSection,
    private val seeMore: SeeMore,
    private val like: LikeHandler,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The same source feeds both clickable and the focus state, so focus on the clickable
        // drives the border.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val shape = RoundedCornerShape(3.5.dp)
        // 232 by 130.5 dp is a 16:9 tile (232 × 9 / 16 = 130.5). A null indication means clicks
        // draw no ripple.
        Box(
            Modifier
                .size(232.dp, 130.5.dp)
                .then(if (isFocused) Modifier.border(2.dp, appColors().focusBorder, shape) else Modifier)
                .background(appColors().cardBackground, shape)
                .clickable(interactionSource, null) { seeMore.cta?.firstOrNull()?.let { like.toggleLike(it, false) } },
        ) {
            val image = seeMore.backgroundImage
            // With no background image, only the card background colour shows.
            if (image != null) {
                AsyncImage(image.url, image.alt, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
    }
}
