package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.carousel2.ItemStyle
import app.model2.CardSize
import app.model2.ContinueWatchingItem
import app.model2.Format
import app.model2.PageItem
import app.model2.SectionStyle
import app.theme.appColors
import app.ui.banner.ItemCard
import app.ui.banner.cardDimensions

/** The medium cards of the page kit. */
object MediumCards {

    /**
     * A landscape card with the item's title under it; an item being watched ([continueItem])
     * shows how far it was watched as a bar along the bottom of the image.
     */
    @Composable
    fun MediumCard(
        modifier: Modifier,
        isMobilePoster: Boolean,
        pageItem: PageItem,
        cardSize: CardSize,
        sectionType: Format,
        format: SectionStyle,
        continueItem: ContinueWatchingItem?,
        style: ItemStyle?,
        onClick: () -> Unit,
    ) {
        val (width, height) = cardDimensions(cardSize, sectionType, false)
        ItemCard(modifier, pageItem, width, height, true, false, onClick) {
            if (continueItem != null && continueItem.duration > 0f) {
                val watched = (continueItem.progress / continueItem.duration).coerceIn(0f, 1f)
                Box(
                    Modifier.align(Alignment.BottomStart).fillMaxWidth(watched).height(4.dp)
                        .background(appColors().focusBorder),
                )
            }
        }
    }
}
