package app.util5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model2.ListSection
import app.model2.PageItem
import app.theme.appColors
import app.ui.banner.ItemCard
import app.ui.banner.cardDimensions

/** The live cards of the page kit. */
object LiveCards {

    /**
     * A programme on air: the live card's image and title, and a bar along the bottom of the image
     * for the share of the programme already broadcast.
     */
    @Composable
    fun LiveCard(
        modifier: Modifier,
        pageItem: PageItem,
        section: ListSection,
        onClick: () -> Unit,
    ) {
        val (width, height) = cardDimensions(section.cardSize, section.format, true)
        ItemCard(modifier, pageItem, width, height, true, false, onClick) {
            val start = pageItem.programStart?.time
            val end = pageItem.programEnd?.time
            if (start != null && end != null && end > start) {
                val elapsed = ((System.currentTimeMillis() - start).toFloat() / (end - start)).coerceIn(0f, 1f)
                Box(
                    Modifier.align(Alignment.BottomStart).fillMaxWidth(elapsed).height(4.dp)
                        .background(appColors().focusBorder),
                )
            }
        }
    }
}
