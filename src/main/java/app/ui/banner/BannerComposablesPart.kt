/*
 * Works out card sizes and chooses which card composable draws each item of a page section.
 * cardDimensions maps a section's format ordinal and card size ordinal to a width and height in
 * dp, and sizedCard applies that pair to a modifier. SectionCard switches on the same two
 * ordinals, and on the section's style and the item's programme times, to pick a top-10, poster,
 * live or medium card. ItemCard is the shared body that draws image, focus border, overlay and
 * title, and MediumCard sizes it through cardDimensions.
 */
@file:JvmName("BannerComposablesKt")

package app.ui.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.carousel2.ItemStyle
import app.model2.CardSize
import app.model2.ContinueWatchingItem
import app.model2.Format
import app.model2.ListSection
import app.model2.PageItem
import app.model2.SectionStyle
import app.section.SectionComposables
import app.theme.appColors
import app.ui.screen.MediumCards
import app.util5.LiveCards
import app.util5.PlayerViewModel
import coil.compose.AsyncImage

// The members of BannerComposables.kt (a grab-bag left out as it stands) that the rails' cards
// use, with the page model's types: a section's format (portrait, landscape, square) and its
// style (top 10).

private val defaultCardWidth = 232.dp
/**
 * Together with defaultCardWidth, this is the live card's size, which applies whatever the format
 * or card size.
 */
private val defaultCardHeight = 130.5.dp

fun Modifier.sizedCard(
    cardSize: CardSize,
    sectionType: Format,
    isLiveCard: Boolean
): Modifier {
    // The pair is destructured, so width and height must stay in that order in cardDimensions'
    // result.
    val (width, height) = cardDimensions(cardSize, sectionType, isLiveCard)
    // Appending with then puts this size after the caller's modifiers, so a size the caller set
    // earlier in the chain takes precedence over this one.
    return this.then(Modifier.size(width, height))
}

/**
 * Lookup is by ordinal, so reordering the Format or CardSize entries silently changes every size
 * below. Example: format ordinal 1 with card size ordinal 2 gives 385 x 216 dp.
 */
fun cardDimensions(cardSize: CardSize, sectionType: Format, isLiveCard: Boolean): Pair<Dp, Dp> {
    if (isLiveCard) {
        return Pair(defaultCardWidth, defaultCardHeight)
    }
    // A format ordinal beyond 2 falls back to 450 x 330 dp here, while SectionCard throws for the
    // same ordinal.
    return when (sectionType.ordinal) {
        0 -> when (cardSize.ordinal) {
            0 -> Pair(123.dp, 164.dp)
            1 -> Pair(149.dp, 198.dp)
            2 -> Pair(450.dp, 330.dp)
            else -> Pair(450.dp, 330.dp)
        }

        // Only this format lists six sizes and throws for a seventh; the other two map every size
        // beyond ordinal 2 to 450 x 330 dp.
        1 -> when (cardSize.ordinal) {
            0 -> Pair(123.dp, 69.dp)
            1 -> Pair(188.dp, 106.dp)
            2 -> Pair(385.dp, 216.dp)
            3 -> Pair(149.dp, 42.dp)
            4 -> Pair(778.dp, 219.dp)
            5 -> Pair(820.dp, 140.5.dp)
            else -> throw NoWhenBranchMatchedException()
        }

        2 -> when (cardSize.ordinal) {
            0 -> Pair(70.dp, 70.dp)
            1 -> Pair(123.dp, 123.dp)
            2 -> Pair(450.dp, 330.dp)
            else -> Pair(450.dp, 330.dp)
        }

        else -> Pair(450.dp, 330.dp)
    }
}

/**
 * Renders one item of a section. The format ordinal picks the family, then the style and card size
 * refine it; index reaches only the top-10 card.
 */
@Composable
fun SectionCard(
    modifier: Modifier,
    isMobilePoster: Boolean = true,
    pageItem: PageItem,
    section: ListSection,
    index: Int = -1,
    cardSizeOverride: CardSize? = null,
    continueItem: ContinueWatchingItem? = null,
    styleOverride: ItemStyle? = null,
    onClick: () -> Unit
) {
    // The local names differ from the section's fields: sectionType holds the format and format
    // holds the style.
    val sectionType = section.format
    val cardSize = section.cardSize
    val format = section.style

    // cardSizeOverride, continueItem and styleOverride reach only MediumCard. Every other branch
    // uses the section's own size and ignores them.
    when (sectionType.ordinal) {
        0 -> {
            // Both conditions must hold. A TOP10 section at any other size gets a PosterCard that
            // still carries the style.
            if (format == SectionStyle.TOP10 && cardSize == CardSize.LOW) {
                PlayerViewModel.Top10Card(
                    modifier = modifier,
                    isMobilePoster = isMobilePoster,
                    pageItem = pageItem,
                    cardSize = cardSize,
                    sectionType = sectionType,
                    index = index,
                    onClick = onClick,
                )
            } else {
                SectionComposables.PosterCard(
                    modifier = modifier,
                    isMobilePoster = isMobilePoster,
                    pageItem = pageItem,
                    cardSize = cardSize,
                    sectionType = sectionType,
                    format = format,
                    isHighlighted = false,
                    onClick = onClick,
                )
            }
        }

        1 -> {
            // Card size ordinals 0 and 3 are posters, 4 is a live card or a poster, and every
            // other ordinal goes to MediumCard.
            when (cardSize.ordinal) {
                0 -> SectionComposables.PosterCard(
                    modifier = modifier,
                    isMobilePoster = isMobilePoster,
                    pageItem = pageItem,
                    cardSize = cardSize,
                    sectionType = sectionType,
                    format = format,
                    isHighlighted = false,
                    onClick = onClick,
                )

                3 -> SectionComposables.PosterCard(
                    modifier = modifier,
                    isMobilePoster = isMobilePoster,
                    pageItem = pageItem,
                    cardSize = cardSize,
                    sectionType = sectionType,
                    format = format,
                    isHighlighted = false,
                    onClick = onClick,
                )

                4 -> {
                    // Size 4 shows a live card only when the item is a programme with a start and
                    // an end, and falls back to a poster otherwise.
                    if (pageItem.programStart != null && pageItem.programEnd != null) {
                        // LiveCard receives the whole section instead of the size and format, and
                        // isMobilePoster is not passed.
                        LiveCards.LiveCard(
                            modifier = modifier,
                            pageItem = pageItem,
                            section = section,
                            onClick = onClick,
                        )
                    } else {
                        SectionComposables.PosterCard(
                            modifier = modifier,
                            isMobilePoster = isMobilePoster,
                            pageItem = pageItem,
                            cardSize = cardSize,
                            sectionType = sectionType,
                            format = format,
                            isHighlighted = false,
                            onClick = onClick,
                        )
                    }
                }

                else -> MediumCards.MediumCard(
                    modifier = modifier,
                    isMobilePoster = isMobilePoster,
                    pageItem = pageItem,
                    cardSize = cardSizeOverride ?: cardSize,
                    sectionType = sectionType,
                    format = format,
                    continueItem = continueItem,
                    style = styleOverride,
                    onClick = onClick,
                )
            }
        }

        // This format draws every card size as a poster.
        2 -> SectionComposables.PosterCard(
            modifier = modifier,
            isMobilePoster = isMobilePoster,
            pageItem = pageItem,
            cardSize = cardSize,
            sectionType = sectionType,
            format = format,
            isHighlighted = false,
            onClick = onClick,
        )

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * The body the cards share: the item's image at [width] x [height], the focus border while focused
 * (or [isHighlighted]), [overlay] over the image and, with [showTitle], the title under it. Without
 * an item it is an empty card of that size; only an [enabled] card takes focus and clicks.
 */
@Composable
fun ItemCard(
    modifier: Modifier,
    pageItem: PageItem?,
    width: Dp,
    height: Dp,
    showTitle: Boolean,
    isHighlighted: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = true,
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    // remember keeps one interaction source across recompositions. clickable reports focus into
    // it, so isFocused only changes for an enabled card.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The same shape is used for border and background, so the focus border follows the rounded
    // background exactly.
    val shape = RoundedCornerShape(3.5.dp)
    // Fixing the column to the card width bounds the title too, so a long title ellipsizes at the
    // image's edge instead of widening the card.
    Column(modifier.width(width)) {
        Box(
            Modifier
                .size(width, height)
                .then(if (isFocused || isHighlighted) Modifier.border(2.dp, appColors().focusBorder, shape) else Modifier)
                .background(appColors().cardBackground, shape)
                .then(if (enabled) Modifier.clickable(interactionSource, null, onClick = onClick) else Modifier),
        ) {
            // With no item, or an item without a background image, only the card background is
            // drawn and the overlay still runs.
            val image = pageItem?.backgroundImage
            if (image != null) {
                // Crop scales the image to fill the card and cuts the overflow, so every card
                // keeps its slot size whatever the image's aspect ratio.
                AsyncImage(model = image.url, contentDescription = image.alt, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            // The overlay is called after the image, so it is drawn on top of it inside the Box,
            // with BoxScope available for alignment.
            overlay()
        }
        val title = pageItem?.title
        // The title row is left out when showTitle is false or the item or its title is null, so
        // such a card is only as tall as its image.
        if (showTitle && title != null) {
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
