package pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model2.CardSize
import app.model2.Format
import app.model2.PageItem
import app.model2.SectionStyle
import app.theme.appColors
import coil.compose.AsyncImage

/**
 * One item of a section drawn as a card: the item's image at the card size of its size and
 * orientation, and its title under it when showTitle is set. A disabled card takes no clicks.
 */
@Composable
fun PageRow(
    showTitle: Boolean,
    item: PageItem,
    size: CardSize,
    orientation: Format,
    style: SectionStyle,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val (width, height) = cardSize(size, orientation)
    Column(modifier = Modifier.width(width).clickable(enabled = enabled, onClick = onClick)) {
        AsyncImage(
            model = item.backgroundImage?.url,
            contentDescription = item.backgroundImage?.alt,
            modifier = Modifier.size(width, height),
            contentScale = ContentScale.Crop
        )
        if (showTitle && !item.title.isNullOrEmpty()) {
            Text(
                text = item.title,
                color = appColors().cardText,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/** Width and height of a card: landscape cards are 16:9, portrait 3:4, square 1:1. */
private fun cardSize(size: CardSize, orientation: Format): Pair<Dp, Dp> = when (orientation) {
    Format.LANDSCAPE -> when (size) {
        CardSize.LOW -> Pair(123.dp, 69.dp)
        CardSize.MEDIUM -> Pair(188.dp, 106.dp)
        else -> Pair(385.dp, 216.dp)
    }
    Format.SQUARE -> when (size) {
        CardSize.LOW -> Pair(70.dp, 70.dp)
        else -> Pair(123.dp, 123.dp)
    }
    else -> when (size) {
        CardSize.LOW -> Pair(123.dp, 164.dp)
        else -> Pair(149.dp, 198.dp)
    }
}
