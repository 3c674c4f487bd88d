/*
 * Draws one carousel tile inside a constraint box. With an item, it draws a cropped background
 * image sized to the tile in pixels, then the alt text if the image callback sets the flag, then
 * layered overlays: avatar backdrop, channel logo, progress bar, play or lock icon with rating
 * badge, and avatar or label badge. Later children paint over earlier ones, so this order sets the
 * stacking. With no item but a placeholder style, a fitted placeholder picture fills the tile, and
 * with neither nothing is drawn. isVisible is written by the image callback, progressState is only
 * read here, and showPlayer gates the play icon and rating badge.
 */
package app.carousel2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model2.CardSize
import app.model2.ContinueWatchingItem
import app.model2.Format
import app.model2.PageItem
import app.model2.SectionStyle
import java.util.Date

@Composable
fun BoxWithConstraintsScope.TileContent(
    item: PageItem?,
    priority: CardSize,
    shape: Format,
    compact: Boolean,
    isVisible: MutableState<Boolean>,
    source: SectionStyle,
    progressInfo: ContinueWatchingItem?,
    placeholder: ItemStyle?,
    progressState: MutableFloatState,
    showPlayer: MutableState<Boolean>,
) {
    // The item branch wins over the placeholder, so a placeholder style passed together with an
    // item is ignored.
    when {
        item != null -> {
            val density = LocalDensity.current
            // The URL is rebuilt only when id, size, shape, compact flag or density change;
            // getTileSize's dp pair is turned into pixels, so a 160x90 dp tile at density 2 asks
            // for width=320&height=180. It is null when the item has no background image.
            val imageUrl = remember(item.id, priority, shape, compact, density) {
                item.backgroundImage?.let { img ->
                    val (width, height) = getTileSize(priority, shape, compact)
                    "${img.url}?width=${with(density) { width.roundToPx() }}&height=${with(density) { height.roundToPx() }}"
                }
            }

            RemoteImage(
                imageUrl,
                item.backgroundImage?.alt,
                Modifier.background(Color.Black, RectangleShape).fillMaxSize().clipToBounds(),
                remember(isVisible) { { failed: Boolean -> isVisible.value = failed } },
                ContentScale.Crop
            )

            if (isVisible.value) {
                Text(
                    text = item.backgroundImage?.alt ?: "",
                    modifier = Modifier.align(Alignment.Center).padding(10.dp, 8.dp),
                    color = appColors().textOnImage,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp
                )
            }

            val programEnd = item.programEnd
            // An item counts as live until its end time strictly passes; the start time is not
            // checked, so a DIRECT item that has not begun yet is also live.
            val isLive = source == SectionStyle.DIRECT && programEnd != null && !Date().after(programEnd)
            // Requires progress info whose progress is not zero, together with the item allowing
            // progress.
            val hasProgress = item.isProgressAvailable && progressInfo != null && progressInfo.progress != 0
            // Bottom badges sit higher when a progress bar is shown
            val bottomPadding = if (!isLive && !hasProgress) {
                7.dp
            } else if (priority == CardSize.HIGH) {
                23.dp
            } else {
                17.dp
            }
            val details = item.details

            // Overlay drawn behind the avatar
            if (!details?.avatar.isNullOrEmpty()) {
                // Only items with a non-empty avatar get this full-tile image, and it is drawn
                // before the logo and badges so they paint on top.
                Image(
                    painter = painterResource(2131231368),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )
            }

            val channel = details?.channel
            if (channel != null && !channel.logo.isNullOrEmpty()) {
                // MEDIUM cards get a 7 dp inset and 12 dp logo height; every other size uses 10 dp
                // and 22 dp.
                val inset = if (priority == CardSize.MEDIUM) 7.dp else 10.dp
                ChannelLogo(
                    Modifier.align(Alignment.TopStart)
                        .padding(start = inset, top = inset, end = inset)
                        .height(if (priority == CardSize.MEDIUM) 12.dp else 22.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(appColors().channelLogoBackground, RectangleShape),
                    channel,
                    priority
                )
            }

            // The live bar takes precedence, so a live item with stored progress still shows time
            // progress. The third argument says whether both program times exist and the fourth
            // whether there is no avatar, while the stored progress bar passes true for both.
            if (isLive) {
                TileProgressBar(
                    Modifier.align(Alignment.BottomCenter),
                    progressState.floatValue,
                    item.programStart != null && programEnd != null,
                    details?.avatar.isNullOrEmpty(),
                    priority
                )
            } else if (hasProgress) {
                TileProgressBar(
                    Modifier.align(Alignment.BottomCenter),
                    progressState.floatValue,
                    true,
                    true,
                    priority
                )
            }

            // Only the first link's URI is parsed, once per item; no links or no URI leaves the
            // type null, which hides the play icon.
            val linkType = remember(item) {
                item.links?.firstOrNull()?.uri?.let { parseDeepLink(it).type }
            }

            // The play icon and rating badge appear together, only when showPlayer is set and the
            // first link's type is "player".
            if (showPlayer.value && linkType == "player") {
                Image(
                    painter = iconPainter(
                        if (priority == CardSize.HIGH) {
                            if (!item.isLocked) "play_l" else "lock_l"
                        } else {
                            if (!item.isLocked) "play_m" else "lock_m"
                        }
                    ),
                    modifier = Modifier.align(Alignment.Center),
                    contentDescription = "play"
                )
                // This badge uses the same bottom padding as the avatar or label box, so both
                // bottom corners clear the progress bar equally.
                Box(
                    Modifier.align(Alignment.BottomEnd)
                        .padding(end = 7.dp, bottom = bottomPadding)
                        .height(if (priority == CardSize.MEDIUM) 14.dp else 24.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(appColors().badgeBackground, RectangleShape)
                ) {
                    Row(
                        Modifier.fillMaxHeight(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val ratingIcon = details?.ratingIcon
                        if (ratingIcon != null) {
                            val iconSize = if (priority == CardSize.MEDIUM) 17.dp else 20.dp
                            Image(
                                painter = iconPainter(ratingIcon),
                                contentDescription = "CSA",
                                modifier = if (details?.ratingLabel != null) {
                                    Modifier.size(iconSize).padding(
                                        start = if (priority == CardSize.MEDIUM) 6.dp else 8.dp,
                                        end = 2.dp
                                    )
                                } else {
                                    Modifier.size(iconSize).padding(horizontal = 4.dp)
                                }
                            )
                        }
                        val ratingLabel = details?.ratingLabel
                        if (ratingLabel != null) {
                            Text(
                                text = ratingLabel,
                                modifier = if (details?.ratingIcon != null) {
                                    Modifier.padding(
                                        start = if (priority == CardSize.MEDIUM) 2.dp else 4.dp,
                                        end = if (priority == CardSize.MEDIUM) 6.dp else 8.dp
                                    )
                                } else {
                                    Modifier.padding(horizontal = 6.dp)
                                },
                                color = appColors().badgeText,
                                fontSize = if (priority == CardSize.MEDIUM) 9.sp else 12.sp,
                                fontWeight = FontWeight.Normal,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }

            // A Box stacks its children, so when both avatar and label exist they are drawn at the
            // same bottom-start corner, one over the other.
            Box(Modifier.align(Alignment.BottomStart).padding(start = 7.dp, bottom = bottomPadding)) {
                val avatar = details?.avatar
                if (avatar != null && avatar.isNotEmpty()) {
                    // The requested image size is twice the displayed height: HIGH asks for 64 and
                    // shows 32 dp tall, other sizes ask for 32 and show 16 dp.
                    val avatarSize = if (priority == CardSize.HIGH) 64 else 32
                    AvatarImage(
                        resizedImageUrl(avatarSize, avatar),
                        details?.avatarAlt,
                        Modifier.height((avatarSize / 2).dp)
                    )
                }
                val label = details?.label
                // Null and empty labels are both skipped, so an empty string draws no badge.
                if (label != null && label.isNotEmpty()) {
                    Box(
                        Modifier.height(if (priority == CardSize.MEDIUM) 14.dp else 24.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(appColors().badgeBackground, RectangleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = label,
                            modifier = Modifier.padding(horizontal = if (priority == CardSize.MEDIUM) 3.5.dp else 6.dp),
                            color = appColors().badgeText,
                            fontSize = if (priority == CardSize.MEDIUM) 9.sp else 12.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }

        placeholder != null -> {
            // Used as a value with no else branch, this when must cover every ItemStyle, so adding
            // a style means adding a placeholder here.
            val img = when (placeholder) {
                ItemStyle.NORMAL -> placeholderPainter("placeholder-vide")
                ItemStyle.NO_CONNECTION -> placeholderPainter("placeholder-not-connected")
                ItemStyle.ERROR_OTHER -> placeholderPainter("placeholder-other")
            }
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = img,
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
    }
}
