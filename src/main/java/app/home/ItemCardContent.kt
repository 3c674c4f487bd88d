/*
 * Renders the body of an item card as a composable lambda over BoxScope, in two stacked parts: an
 * upper area that takes all height left over and a 35dp bar under it. The upper area shows the
 * item's image until expanded becomes true, and from then on shows the item's title as centred
 * text instead. Optional badges sit at its bottom corners. The image URL is only known after
 * layout, because it is computed from the measured pixel size, so AsyncImage first gets a null
 * model. A load failure of any other kind sets expanded through StateUpdater kind 0, which swaps
 * in the text on the next recomposition. The highlighted flag picks active or inactive colours for
 * the bar's fill, icon and label.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import model.Item
import model.ItemType
import theme.AppTheme

/**
 * The state values are read inside invoke, so any change to expanded, highlighted or weight
 * recomposes this content. When item is null, the title falls back to an empty string and no badge
 * is drawn.
 */
internal class ItemCardContent(
    private val item: Item?,
    private val expanded: MutableState<Boolean>,
    private val highlighted: MutableState<Boolean>,
    private val scale: Float,
    private val weight: State<Float>,
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(p1: BoxScope) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start,
        ) {
            // In the Column, weight(1f) gives this box all the height that the fixed 35dp bar
            // below leaves over.
            Box(modifier = Modifier.weight(1f)) {
                if (!expanded.value) {
                    // remember lives inside this branch, so a round trip of expanded from true
                    // back to false drops the stored URL. The URL then starts at null again until
                    // the next layout.
                    val imageUrl = remember { mutableStateOf<String?>(null) }
                    @Suppress("UNCHECKED_CAST")
                    val onError = remember { StateUpdater(expanded as MutableState<Any?>, 0) }
                    AsyncImage(
                        model = imageUrl.value,
                        contentDescription = item?.details?.title,
                        modifier = Modifier
                            .fillMaxSize()
                            .clipToBounds()
                            .onGloballyPositioned { coordinates ->
                                imageUrl.value = item?.imageUrl(coordinates.size)
                            },
                        onError = onError,
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Text(
                        text = item?.details?.title ?: "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 10.dp, vertical = 8.dp),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.sp,
                    )
                }
                // An optional text badge is drawn at the bottom-left corner, on top of either the
                // image or the title.
                val label = item?.badges?.label
                if (label != null) {
                    Text(
                        text = label,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(8.dp)
                            .background(AppTheme.colors.badgeBackground, RoundedCornerShape(2.dp))
                            .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp),
                        color = AppTheme.colors.badgeText,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
                // The row appears when at least one of icon and iconLabel is present. Each one is
                // checked again below, so either can appear alone.
                if (item?.badges?.iconLabel != null || item?.badges?.icon != null) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(8.dp)
                            .background(AppTheme.colors.badgeBackground, RoundedCornerShape(2.dp))
                            .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val icon = item?.badges?.icon
                        if (icon != null) {
                            Image(
                                painter = AppTheme.iconPainter(icon),
                                contentDescription = "CSA",
                                modifier = Modifier.size(9.dp),
                            )
                        }
                        val iconLabel = item?.badges?.iconLabel
                        if (iconLabel != null) {
                            Text(
                                text = iconLabel,
                                modifier = Modifier,
                                color = AppTheme.colors.badgeText,
                                fontSize = 9.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
            }
            // This is the bar: a full-width track with a fill drawn over it from the left edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(
                        if (highlighted.value) AppTheme.colors.progressTrack else AppTheme.colors.progressTrack,
                        RectangleShape,
                    ),
            ) {
                // Filled part of the bar, proportional to the current weight
                Box(
                    modifier = Modifier
                        .width((weight.value * scale).dp)
                        .fillMaxHeight()
                        .background(
                            if (highlighted.value) AppTheme.colors.progressFill else AppTheme.colors.progressTrack,
                            RectangleShape,
                        ),
                )
                // This row is declared after the fill, so the icon and label are drawn over it,
                // centred in the bar.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(2131231107),
                        contentDescription = null,
                        modifier = Modifier,
                        tint = if (highlighted.value) AppTheme.colors.iconActive else AppTheme.colors.iconInactive,
                    )
                    // The string resource is chosen by item type, and a null item takes the second
                    // resource.
                    Text(
                        text = stringResource(if (item?.type == ItemType.UNITAIRE) 2132017196 else 2132017192),
                        color = if (highlighted.value) AppTheme.colors.textActive else AppTheme.colors.textInactive,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 15.sp,
                    )
                }
            }
        }
    }
}
