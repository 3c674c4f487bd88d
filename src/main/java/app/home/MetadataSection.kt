/*
 * Produces the metadata item: a fading column with an optional live badge, title, description and
 * tags. Over it sits a thumbnail preview box that slides along the row with playback progress. The
 * preview shifts an image sideways inside a clipped 200x112dp window, so only part of the image
 * shows at a time. The gap at the bottom depends on whether playback is live.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.metadata.MetadataTags
import app.model2.MoreInfo
import app.model2.ThumbnailModel
import app.playback.time.PlayerViewModel
import app.player.LiveBadge
import app.theme.appColors
import coil.compose.AsyncImage

fun MetadataSection(
    alpha: State<Float>,
    viewModel: PlayerViewModel,
    item: MoreInfo?,
    density: Density,
    imageUrl: ThumbnailModel?
) : @Composable LazyItemScope.() -> Unit = {
    Box {
        // alpha fades only this column; the thumbnail row is outside it and stays fully opaque.
        Column(
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp)
                .alpha(alpha.value)
        ) {
            // For live playback, the badge and its 15dp gap go above the title, and the bottom gap
            // at the end shrinks from 30dp to 15dp.
            if (viewModel.isLive()) {
                LiveBadge(viewModel)
                Spacer(Modifier.height(15.dp))
            }
            // When item is null, the title and description still lay out, with empty text, instead
            // of being removed.
            Text(
                text = item?.title ?: "",
                modifier = Modifier.width(468.dp),
                fontSize = 30.sp,
                color = appColors().textColor,
                fontWeight = FontWeight.e,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = item?.description ?: "",
                modifier = Modifier.width(468.dp),
                fontSize = 20.sp,
                color = appColors().textColor,
                fontWeight = FontWeight.b,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(15.dp))
            MetadataTags(item?.tags)
            Spacer(Modifier.height(if (!viewModel.isLive()) 30.dp else 15.dp))
        }

        // Thumbnail preview placed along the track according to the playback progress
        Row(modifier = Modifier.align(Alignment.CenterStart)) {
            // progressPercent is divided by 100 and then multiplied by the 658dp track width
            // below. At 0 the spacer is 0dp and the preview sits at the row start; at 100 it is
            // 658dp.
            val progress = viewModel.progressPercent / 100
            // scale multiplies the offset after it has been converted from pixels to dp. For
            // example, with density 2, a 100px offset becomes 50dp, times 2.5, giving a 125dp
            // shift.
            val scale = density.density * 1.25f
            Spacer(Modifier.width((658 * progress).dp))
            // Clipping to the 200x112dp bounds hides everything of the shifted image outside this
            // window.
            Box(
                modifier = Modifier
                    .width(200.dp)
                    .height(112.dp)
                    .clip(RectangleShape)
            ) {
                // With no thumbnail, the box stays empty but still takes its 200dp width in the
                // row.
                if (imageUrl != null) {
                    // A null spriteOffset gives a zero shift, so the image starts at the box's
                    // left edge.
                    val spriteOffset = imageUrl.spriteOffset
                    // The image fills the box height, and unbounded wrapContentWidth lets it keep
                    // its natural width instead of being squeezed to 200dp.
                    AsyncImage(
                        model = imageUrl.url,
                        contentDescription = "",
                        // Shifts the image left by the thumbnail's offset so the matching frame shows in the box
                        modifier = Modifier
                            .offset(x = -(if (spriteOffset != null) with(density) { spriteOffset.toDp() } else 0.dp) * scale)
                            .fillMaxHeight()
                            .wrapContentWidth(Alignment.Start, unbounded = true),
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
}
