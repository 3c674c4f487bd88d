/*
 * Renders a program's detail panel inside an animated visibility transition: a header logo or
 * one-line title, then a block of detail items, description, play button and watch progress that
 * fades with the transition. The logo URL is only known after layout, so a size callback writes it
 * into remembered state and the image loads on the next recomposition. A single continue-watching
 * entry, matched by content id, drives the play button's ordering and mode and the progress row.
 * ProgramDetailContent holds ready-made content transforms and fades, with timings matching those
 * used in the panel.
 */
package app.carousel2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import model.ProgramInfo
import model.WatchProgress
import player.PlayButton
import player.playModeOf
import util.ProgressText

/**
 * Needs an AnimatedVisibilityScope receiver because the alpha animation is built on its
 * transition; entering, the details reach full opacity 650 ms after the transition starts (450 ms
 * delay plus 200 ms).
 */
@Composable
fun AnimatedVisibilityScope.showProgramDetail(
    modifier: Modifier,
    programInfos: ProgramInfo,
    continueWatchingItems: List<WatchProgress>?,
    onClick: () -> Unit,
) {

    // Details fade in late when entering and fade out right away when leaving
    val alpha by transition.animateFloat(
        transitionSpec = {
            if (targetState == EnterExitState.Visible) tween(durationMillis = 200, delayMillis = 450)
            else tween(durationMillis = 200)
        }
    ) { state -> if (state == EnterExitState.Visible) 1f else 0f }

    // Picks the first progress entry whose contentId equals the program's content id; a null list
    // gives null, which hides the progress row and keeps the play button in its unresumed mode.
    val continueWatchingItem = continueWatchingItems?.firstOrNull { it.contentId == programInfos.content?.id }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // Episode logo, or title on one line with ellipsis
        val header = programInfos.header
        // When header is null, both this check and the title check fail, so neither a logo nor a
        // title is drawn.
        if (!header?.imageUrl.isNullOrEmpty()) {
            // Image URL requested at the size the image was measured at
            val sizedImageUrl = remember { mutableStateOf<String?>(null) }

            // The model starts as null, so no request is made until the first non-zero
            // measurement; the callback is remembered per programInfos so a new program gets a
            // lambda reading its own header.
            AsyncImage(
                model = sizedImageUrl.value,
                contentDescription = "",
                modifier = Modifier
                    .width(225.dp)
                    .height(112.5.dp)
                    .onSizeChanged(remember(programInfos) {
                        { size: IntSize ->
                            if (size.width > 0 && size.height > 0) {
                                // The size is in pixels: at density 2.0 the 225 by 112.5 dp box
                                // measures 450 by 225, giving "?width=450&height=225" appended to
                                // the image URL.
                                sizedImageUrl.value = programInfos.header?.imageUrl + "?width=" + size.width + "&height=" + size.height
                            }
                        }
                    })
            )

        } else if (!header?.title.isNullOrEmpty()) {
            // A non-empty title can only come from a non-null header, so the assertion here holds.
            Text(
                text = header!!.title,
                modifier = Modifier.width(395.dp).height(35.dp),
                color = AppTheme.colors().text,
                fontSize = 33.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 35.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Only this inner column uses the animated alpha; the logo or title above stays at full
        // opacity during the transition.
        Column(
            modifier = Modifier.alpha(alpha)
        ) {

            // Detail items, separated by small squares
            val detailItems = ArrayList<@Composable () -> Unit>()
            val details = programInfos.details
            if (!details?.iconUrl.isNullOrEmpty()) {
                // The icon height of 30 divided by density, in dp, always comes to 30 pixels; at
                // density 2.0 it is 15 dp.
                details?.iconUrl?.let { iconUrl ->
                    val iconHeight = 30 / LocalDensity.current.density
                    // Items are stored as composable lambdas in the order icon, primary,
                    // secondary, extra so separators can be placed by index once all are known.
                    detailItems.add {
                        AsyncImage(
                            model = iconUrl,
                            contentDescription = "",
                            modifier = Modifier.height(iconHeight.dp)
                        )
                    }
                }
            }
            // Empty strings are treated like null, so a blank field adds no item and no separator.
            val primaryInfo = details?.primaryInfo?.takeIf { it.isNotEmpty() }
            if (primaryInfo != null) {
                // The lambda rereads the field through details, which is non-null here because
                // primaryInfo was found through it.
                detailItems.add { Text(text = programInfos.details!!.primaryInfo) }
            }
            val secondaryInfo = details?.secondaryInfo?.takeIf { it.isNotEmpty() }
            if (secondaryInfo != null) {
                detailItems.add { Text(text = programInfos.details!!.secondaryInfo) }
            }
            val extraInfo = details?.extraInfo?.takeIf { it.isNotEmpty() }
            if (extraInfo != null) {
                detailItems.add { Text(text = extraInfo) }
            }
            // The spacer and row are emitted only when at least one item exists, so a program
            // without details leaves no gap.
            if (detailItems.isNotEmpty()) {
                Spacer(Modifier.height(14.dp))
                Row(
                    modifier = Modifier.height(15.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    detailItems.forEachIndexed { index, item ->
                        item()
                        // A square follows every item except the last: three items give two
                        // squares.
                        if (index < detailItems.lastIndex) {
                            Box(Modifier.size(6.dp).background(AppTheme.colors().separator, RectangleShape))
                        }
                    }
                }
            }

            // Description
            val description = programInfos.description
            // Shown at most two lines, ellipsized, with a 16 dp spacer only when text is present.
            if (!description.isNullOrEmpty()) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = description!!,
                    modifier = Modifier.offset(y = (-3).dp).width(340.dp),
                    color = AppTheme.colors().text,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            // Play
            val playOptions = programInfos.playOptions
            if (!playOptions.isNullOrEmpty()) {
                Spacer(Modifier.height(16.dp))
                // Sorting on a Boolean descending puts true first, so when a progress entry
                // exists, options whose action maps to regarder move to the front; otherwise every
                // key is false and the stable sort keeps the original order.
                val sortedOptions = remember(playOptions, continueWatchingItem) {
                    playOptions?.sortedWith(compareByDescending {
                        continueWatchingItem != null && playModeOf(it.action) == PlayMode.regarder
                    })
                }
                // Only the first option after sorting gets a button.
                sortedOptions?.firstOrNull()?.let { option ->
                    val mode = playModeOf(option.action)
                    // An option whose action maps to an unknown mode shows no button at all.
                    if (mode != PlayMode.unknown) {
                        // Having a progress entry turns a regarder button into reprendre; other
                        // modes pass through unchanged.
                        val modeWorking = if (mode == PlayMode.regarder && continueWatchingItem != null) PlayMode.reprendre else mode
                        PlayButton(mode = modeWorking, onClick = { onClick() })
                    }
                }
            }

            // Continue watching
            continueWatchingItem?.let {
                val position = it.position
                val duration = it.duration
                // An empty formatted text hides the whole row, including the progress bar.
                val progressText = ProgressText.format(LocalContext.current, position, duration)
                if (progressText != "") {
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Progress is position over duration clamped to 0..1: position 30 and
                        // duration 120 give 0.25; a duration of zero or less gives 0 instead of
                        // dividing.
                        LinearProgressIndicator(
                            progress = if (duration <= 0f) 0f else (position / duration).coerceIn(0f, 1f),
                            modifier = Modifier.size(width = 83.dp, height = 4.dp).padding(end = 10.dp),
                            color = AppTheme.colors().progress,
                            backgroundColor = AppTheme.colors().progressTrack,
                            strokeCap = StrokeCap.Round
                        )
                        Text(
                            text = progressText,
                            color = AppTheme.colors().text,
                            fontSize = 8.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shared transition values, built once when the object is first accessed.
 */
object ProgramDetailContent {

    /**
     * Incoming content fades in and slides up from one full height below after a 200 ms delay,
     * while outgoing content fades and slides up out right away.
     */
    val enterTransition: ContentTransform =
        (fadeIn(animationSpec = tween(durationMillis = 200, delayMillis = 200)) +
            slideInVertically(animationSpec = tween(durationMillis = 200, delayMillis = 200)) { it }) togetherWith
            (fadeOut(animationSpec = tween(durationMillis = 200)) +
                slideOutVertically(animationSpec = tween(durationMillis = 200)) { -it })

    /**
     * Mirror of enterTransition: incoming content comes from above and outgoing content slides
     * down.
     */
    val exitTransition: ContentTransform =
        (fadeIn(animationSpec = tween(durationMillis = 200, delayMillis = 200)) +
            slideInVertically(animationSpec = tween(durationMillis = 200, delayMillis = 200)) { -it }) togetherWith
            (fadeOut(animationSpec = tween(durationMillis = 200)) +
                slideOutVertically(animationSpec = tween(durationMillis = 200)) { it })

    init {
        // The result is not used
        fadeIn(animationSpec = tween(durationMillis = 200))
    }

    /**
     * Same 450 ms delay and 200 ms duration as the entering alpha of the detail block.
     */
    val delayedFadeIn: EnterTransition = fadeIn(animationSpec = tween(durationMillis = 200, delayMillis = 450))

    /**
     * Immediate 200 ms fade out, matching the leaving alpha of the detail block.
     */
    val fadeSpec: ExitTransition = fadeOut(animationSpec = tween(durationMillis = 200))

}
