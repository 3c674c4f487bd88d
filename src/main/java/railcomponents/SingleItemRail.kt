/*
 * Draws one page item as a focusable, clickable card. An image layer is cropped to fill the card,
 * and a text column sits over it. A rounded border appears while the card is focused or while the
 * caller marks it highlighted.
 */
package railcomponents

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model2.PageItem
import app.theme.appColors
import coil.compose.AsyncImage

/**
 * A section shown as its one item: the item's image with its title ([label] when given) and
 * description. The card takes focus through [focusRequester] and passes clicks to [onItemClick];
 * [favorites], [settings] and [hasLoadedFirst] are as the callers pass them, unused by the card.
 */
object SingleItemRail {
    @Composable
    fun render(
        modifier: Modifier,
        item: PageItem,
        favorites: List<Any>?,
        focusRequester: FocusRequester,
        label: String?,
        settings: Any?,
        isHighlighted: Boolean,
        hasLoadedFirst: Boolean,
        onItemClick: (PageItem) -> Unit,
    ) {
        // One interaction source is handed to clickable and also read back for focus. This way
        // isFocused tracks the card's own focus node, and the border redraws whenever that focus
        // changes.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val shape = RoundedCornerShape(5.dp)
        // focusRequester comes before clickable in the chain, so requestFocus() on it lands on the
        // clickable's focus target. Passing null as the indication leaves the border as the only
        // visual focus cue.
        Box(
            modifier
                .focusRequester(focusRequester)
                .then(if (isFocused || isHighlighted) Modifier.border(2.dp, appColors().focusBorder, shape) else Modifier)
                .clickable(interactionSource, null) { onItemClick(item) },
        ) {
            val image = item.backgroundImage
            // The image goes in first because Box stacks its children in order, so the text column
            // is drawn over it. With no image, the card shows only text.
            if (image != null) {
                AsyncImage(model = image.url, contentDescription = image.alt, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            Column(Modifier.padding(24.dp)) {
                // A non-null label wins even when it is empty. A missing title becomes an empty
                // string, so the title line is still drawn rather than skipped.
                Text(label ?: item.title.orEmpty(), color = appColors().textPrimary, fontSize = 30.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                val description = item.description
                if (description != null) {
                    Text(description, color = appColors().textPrimary, fontSize = 16.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
