package app.ui.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.carousel2.ItemStyle
import app.model2.CardSize
import app.model2.ContinueWatchingItem
import app.model2.ListSection
import app.model2.PageItem
import app.theme.appColors
import coil.compose.AsyncImage

/** The banner and rail composables that the pages call by this name. */
object BannerComposables {

    /**
     * A card of a rail: the item's image with its title under it. Without an item (its rail is
     * still loading) it is a placeholder of the same size. Only a loaded card takes focus and
     * clicks; focused, it has the focus border.
     */
    @Composable
    fun ConnectScreen(
        modifier: Modifier,
        isLoaded: Boolean,
        pageItem: PageItem?,
        section: ListSection,
        index: Int,
        onClick: () -> Unit,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val shape = RoundedCornerShape(3.5.dp)
        Column(modifier.width(232.dp)) {
            val imageModifier = Modifier
                .size(232.dp, 130.5.dp)
                .then(if (isFocused) Modifier.border(2.dp, appColors().focusBorder, shape) else Modifier)
                .background(appColors().cardBackground, shape)
                .then(if (isLoaded) Modifier.clickable(interactionSource, null, onClick = onClick) else Modifier)
            Box(imageModifier) {
                val image = pageItem?.backgroundImage
                if (image != null) {
                    AsyncImage(
                        model = image.url,
                        contentDescription = image.alt,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            val title = pageItem?.title
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 7.dp),
                    color = appColors().cardText,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    /**
     * A card of a page's rail. The card of the rail's type and size (poster, medium, live, top 10:
     * SectionCard) waits on the ui kit's cards, so every rail shows [ConnectScreen]'s card for now.
     */
    @Composable
    fun SectionContent(
        modifier: Modifier,
        isVisible: Boolean,
        item: PageItem?,
        section: ListSection,
        index: Int,
        cardSize: CardSize,
        continueItem: ContinueWatchingItem?,
        style: ItemStyle?,
        onClick: () -> Unit,
    ) {
        ConnectScreen(modifier, isVisible, item, section, index, onClick)
    }
}
