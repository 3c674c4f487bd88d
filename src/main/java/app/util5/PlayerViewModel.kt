/*
 * Draws a ranked poster in a bottom-aligned row: cardDimensions sizes the card from the given size
 * and format, and the large rank number sits on its left.
 */
package app.util5

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.model2.CardSize
import app.model2.Format
import app.model2.PageItem
import app.theme.appColors
import app.ui.banner.ItemCard
import app.ui.banner.cardDimensions

/** The top 10 cards of the page kit. */
object PlayerViewModel {

    /** A top 10 poster: the item's rank (its index plus one) beside its poster. */
    @Composable
    fun Top10Card(
        modifier: Modifier,
        isMobilePoster: Boolean,
        pageItem: PageItem,
        cardSize: CardSize,
        sectionType: Format,
        index: Int,
        onClick: () -> Unit,
    ) {
        // The third argument is false here, where the live cards pass true.
        val (width, height) = cardDimensions(cardSize, sectionType, false)
        Row(modifier, verticalAlignment = Alignment.Bottom) {
            Text("${index + 1}", color = appColors().textPrimary, fontSize = 72.sp)
            // The card gets a fresh Modifier, because the row already consumed the caller's
            // modifier.
            ItemCard(Modifier, pageItem, width, height, false, false, onClick)
        }
    }
}
