package app.ui.banner

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import app.carousel2.ItemStyle
import app.model2.CardSize
import app.model2.ListSection
import app.model2.PageItem
import app.theme.appColors

/**
 * Smallest stand-in for the card kit's SectionCard (BannerComposables.kt, left out until its
 * poster, medium, live and top-10 cards build), so that the mosaic grid draws its items: the item's
 * title on a clickable card. Delete this file once BannerComposables.kt builds.
 */
@Composable
fun SectionCard(
    modifier: Modifier,
    isMobilePoster: Boolean = true,
    pageItem: PageItem,
    section: ListSection,
    index: Int = -1,
    cardSizeOverride: CardSize? = null,
    decoration: Any? = null,
    styleOverride: ItemStyle? = null,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(5.dp)
    Surface(
        onClick,
        modifier.aspectRatio(16f / 9f),
        ClickableSurfaceShape(shape, shape, shape, shape, shape),
        ClickableSurfaceDefaults.colors(appColors().cardBackground, appColors().cardText, appColors().focusBorder, appColors().panelBackground),
        ClickableSurfaceDefaults.scale(1.1f),
        ClickableSurfaceDefaults.border(Border.None, Border.None, Border.None, Border.None, Border.None),
    ) {
        Text(
            pageItem.title.orEmpty(),
            Modifier.align(Alignment.BottomStart).padding(8.dp),
            color = appColors().cardText,
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
