package app.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model2.CardSize
import app.model2.Format
import app.model2.PageItem
import app.model2.SectionStyle
import app.ui.banner.ItemCard
import app.ui.banner.cardDimensions

/** The section cards of the page kit. */
object SectionComposables {

    /**
     * A poster: the item's image at the size of the section's format and card size, its title
     * under it.
     */
    @Composable
    fun PosterCard(
        modifier: Modifier,
        isMobilePoster: Boolean,
        pageItem: PageItem,
        cardSize: CardSize,
        sectionType: Format,
        format: SectionStyle,
        isHighlighted: Boolean,
        onClick: () -> Unit,
    ) {
        val (width, height) = cardDimensions(cardSize, sectionType, false)
        ItemCard(modifier, pageItem, width, height, true, isHighlighted, onClick)
    }
}
