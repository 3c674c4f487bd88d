/*
 * Builds the home screen's banner, background, login prompt and section cards in Compose, and
 * holds stand-alone helpers for card sizing, enum-to-name mapping, subtitle cue output, hit
 * testing, permission checks, JSON parsing and tracer setup. HomeScreen owns the focused row index
 * and the motion specs, derives banner focus and hiding from that index, and hands everything to
 * HomeContent under a composition local. SectionCard picks a card composable from section type,
 * size and format, while sizedCard and cardWidthModifier draw on the same size values as
 * cardDimensions. toTimedCues drives outputEvent, which needs the event after each cue to compute
 * a duration.
 */
package app.ui.banner

import A.BannerLocals
import A.MotionSpec
import A.TracerBuilder
import Bg.CallArguments
import F.ViewModelStoreProvider
import Jd.BannerType
import Jd.CardDecoration
import Jd.CardSize
import Jd.Format
import Jd.ListSection
import Jd.PageItem
import Jd.PageItemImmersiveData
import Jd.SectionType
import S3.SimpleText
import android.app.AppOpsManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Process
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import app.logging4.InternalLogger
import app.logging4.Target
import app.util5.LiveCards
import app.util5.PlayerViewModel
import app.vast.parser.VastParserUtils
import app.ui.screen.MediumCards
import ig.SectionComposables
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import tracing2.PropagationStyle
import tracing2.TracerMessages
import app.carousel2.ConsentAction
import app.carousel2.IconResources
import app.carousel2.ItemStyle
import r1.EnumOrdinals
import app.account.ChannelList
import app.account.ImageLoaders
import app.account.VideoBannerViewModel
import app.banner.ActionListener
import app.banner.BackgroundSpec
import app.content.ContentViewModel
import app.nav.HostController
import app.utils.Logs

const val DEFAULT_INDEX = 0

/**
 * Live cards use this fixed size regardless of section type or card size, because cardDimensions
 * returns it before looking at either.
 */
private val defaultCardWidth = 232.dp
private val defaultCardHeight = 130.5.dp

/**
 * Appends a fixed size taken from cardDimensions, so a live card is always 232 by 130.5 dp and
 * other cards follow the section and size tables. Chaining with then keeps any modifiers already
 * on the receiver ahead of the size.
 */
fun Modifier.sizedCard(
    cardSize: CardSize,
    sectionType: SectionType,
    isLiveCard: Boolean
): Modifier {
    val (width, height) = cardDimensions(cardSize, sectionType, isLiveCard)
    return this.then(Modifier.size(width, height))
}

/**
 * Sets a width only for section type ordinal 1, and other section types get an empty Modifier.
 * Widths for size ordinals 0, 1, 2, 4 and 5 equal the type 1 widths in cardDimensions (123, 188,
 * 385, 778, 820 dp), and an out-of-range card size throws.
 */
fun cardWidthModifier(cardSize: CardSize, sectionType: SectionType): Modifier {
    return when (sectionType.ordinal) {
        1 -> when (cardSize.ordinal) {
            0 -> Modifier.width(123.dp)
            1 -> Modifier.width(188.dp)
            2 -> Modifier.width(385.dp)
            // The 149f here matches the 149 dp width that cardDimensions gives for type 1, size
            // ordinal 3.
            3 -> androidx.compose.foundation.layout.b0_2.h(Modifier, 149f)
            4 -> Modifier.width(778.dp)
            5 -> Modifier.width(820.dp)
            else -> throw NoWhenBranchMatchedException()
        }

        else -> Modifier
    }
}

/**
 * Passes the ordinal from EnumOrdinals.of through unchanged for 0 to 5 and throws
 * NoWhenBranchMatchedException for any other result, so the mapping also works as a range check.
 */
fun stateToInt(state: Int): Int {
    return when (EnumOrdinals.of(state)) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Maps the config ordinal to its name, for example ordinal 2 gives "time_based_custom"; ordinals
 * outside 0..3 throw.
 */
fun configName(config: Int): String {
    return when (EnumOrdinals.of(config)) {
        0 -> "disabled"
        1 -> "time_based_default"
        2 -> "time_based_custom"
        3 -> "custom"
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Returns "unknown" for null, for ActionSkipReason ordinal 4 and for ResourceSkipReason ordinal 3,
 * because those branches fall through to the final return. Any other SkipReason subtype, or a
 * higher ordinal, throws.
 */
fun skipReasonName(reason: app.state2.SkipReason?): String {
    if (reason != null) {
        if (reason is app.state2.ActionSkipReason) {
            when (reason.ordinal) {
                0 -> return "disabled"
                1 -> return "no_action"
                2 -> return "no_eligible_action"
                3 -> return "no_previous_view"
                4 -> {}
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            if (reason !is app.state2.ResourceSkipReason) {
                throw NoWhenBranchMatchedException()
            }
            when (reason.ordinal) {
                0 -> return "no_resources"
                1 -> return "no_initial_resources"
                2 -> return "not_settled_yet"
                3 -> {}
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
    return "unknown"
}

/**
 * Sends TimedCues to output from options.startTimeUs onward, then optionally wraps around to the
 * events before it. Example: events at 0, 10 and 20 µs, cues only between 10 and 20, start 15, and
 * nextEventIndex giving 2. A partial cue (15, 5) is sent first, then event 2. With outputAllCues,
 * startIndex drops to 1 so only event 0 is replayed, and the cut-off front part (10, 5) comes
 * last.
 */
fun toTimedCues(subtitle: TimedSubtitle, options: CueOutputOptions, output: r2.ValueConsumer) {
    val startTimeUs = options.startTimeUs
    var startIndex: Int
    // -9223372036854775807 marks an unset start time
    if (startTimeUs == -9223372036854775807L) {
        startIndex = 0
    } else {
        // When no later event exists, -1 becomes eventCount, so the forward loop emits nothing and
        // outputAllCues replays every event.
        startIndex = subtitle.nextEventIndex(startTimeUs)
        if (startIndex == -1) {
            startIndex = subtitle.eventCount()
        }
        // An event that starts exactly at startTimeUs is included by stepping back one. Then
        // eventTime(startIndex) equals the start, so the partial cue below is skipped because
        // start < nextEventTime fails.
        if (startIndex > 0 && subtitle.eventTime(startIndex - 1) == startTimeUs) {
            startIndex--
        }
    }
    var startedInsideCue = false
    // Cues already showing at the start time are cut to run from the start up to the next event,
    // so output that begins mid-cue still includes them.
    if (startTimeUs != -9223372036854775807L && startIndex < subtitle.eventCount()) {
        val cues = subtitle.cuesAt(startTimeUs)
        val nextEventTime = subtitle.eventTime(startIndex)
        if (!cues.isEmpty()) {
            val start = options.startTimeUs
            if (start < nextEventTime) {
                output.accept(TimedCues(start, nextEventTime - start, cues))
                startedInsideCue = true
            }
        }
    }
    var index = startIndex
    while (index < subtitle.eventCount()) {
        outputEvent(subtitle, index, output)
        index++
    }
    if (options.outputAllCues) {
        if (startedInsideCue) {
            // Stepping back excludes the event whose cue was split, because its two halves are
            // emitted separately; the loop then replays only the earlier whole events.
            startIndex--
        }
        for (i in 0 until startIndex) {
            outputEvent(subtitle, i, output)
        }
        // The front half of the split cue runs from its own event time to startTimeUs, for example
        // 10 to 15 gives duration 5.
        if (startedInsideCue) {
            val cues = subtitle.cuesAt(startTimeUs)
            val eventTime = subtitle.eventTime(startIndex)
            val duration = startTimeUs - subtitle.eventTime(startIndex)
            output.accept(TimedCues(eventTime, duration, cues))
        }
    }
}

/**
 * Builds the result from display density and font scale. When the lookup by font scale yields
 * null, an l1.n_2 built from the same font scale is passed instead.
 */
fun createDensity(context: Context): l1.e_2 {
    val fontScale = context.resources.configuration.fontScale
    val converter: m1.a? = m1.b_2.a(fontScale)
    return l1.e_2(
        context.resources.displayMetrics.density,
        fontScale,
        converter ?: l1.n_2(fontScale)
    )
}

/**
 * Shows either a skeleton (when IconResources.showPlaceholders is true) or the banner image, then
 * a centered prompt and a login button. The button's click is handled by the global view model
 * with the given navController.
 */
@Composable
fun LoginBanner(navController: HostController) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(modifier = Modifier.padding(top = 137.5.dp)) {
            if (IconResources.showPlaceholders()) {
                // Placeholder blocks instead of the banner image
                Box(
                    modifier = Modifier
                        .width(188.dp)
                        .height(106.dp)
                        .background(IconResources.colors().placeholder, RoundedCornerShape(5.dp))
                )
                // The gaps are 12.5 dp under the 188 by 106 dp block and 5.5 dp between the two
                // thin bars; the first block has the same 188 dp width as the image.
                Spacer(modifier = Modifier.size(1.dp, 12.5.dp))
                Box(
                    modifier = Modifier
                        .width(164.dp)
                        .height(7.5.dp)
                        .background(IconResources.colors().placeholder, RoundedCornerShape(5.dp))
                )
                Spacer(modifier = Modifier.size(1.dp, 5.5.dp))
                Box(
                    modifier = Modifier
                        .width(146.dp)
                        .height(7.5.dp)
                        .background(IconResources.colors().placeholder, RoundedCornerShape(5.dp))
                )
            } else {
                Image(
                    painter = painterResource(2131231311),
                    contentDescription = null,
                    modifier = Modifier.width(188.dp),
                )
            }
        }
        // Both values are read here in composition, so the click lambda below captures the view
        // model taken from ImageLoaders.local at this point.
        val contextLocal = LocalContext.current
        val globalViewModel = ImageLoaders.local.current.globalViewModel
        Column(
            modifier = Modifier.padding(top = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SimpleText(
                text = contextLocal.getString(2132017291),
                modifier = Modifier.width(418.dp),
                color = IconResources.colors().textPrimary,
                fontSize = 17.sp,
                fontWeight = c1.t_2.e,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )
            Spacer(
                modifier = Modifier.size(1.dp, 30.dp),
            )
            VastParserUtils.ActionButton(
                btn = ConsentAction.se_connecter,
                onClick = { globalViewModel.onLoginClick(navController) }
            )
        }
    }
}

/**
 * Reads both State values at the top so the function recomposes when either changes.
 * AnimatedContent cross-fades the backdrop whenever a new backgroundSpec is not equal to the
 * previous one. The logo fades in or out at the top-end corner, 30 dp from the top and 40 dp from
 * the end, following shouldDisplayLogo.
 */
@Composable
fun BannerBackground(
    backgroundSpecState: State<BackgroundSpec>,
    shouldDisplayLogoState: State<Boolean>,
    bannerVideoViewModel: VideoBannerViewModel,
    contentViewModel: ContentViewModel,
) {
    val backgroundSpec = backgroundSpecState.value
    val shouldDisplayLogo = shouldDisplayLogoState.value
    Box(modifier = Modifier) {
        AnimatedContent(
            targetState = backgroundSpec,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "BackgroundAnimation",
        ) { spec ->
            Bd.BannerBackdrop(spec, bannerVideoViewModel)
        }
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 30.dp, end = 40.dp)
        ) {
            AnimatedVisibility(
                visible = shouldDisplayLogo,
                modifier = Modifier.align(Alignment.TopEnd),
                enter = fadeIn(),
                exit = u.L_2.b,
            ) {
                app.banner.BannerLogo(contentViewModel)
            }
        }
    }
}

/**
 * Cross-fades whenever the state holds a different PageItemImmersiveData. The swipe offset and the
 * controls flag go straight to ImmersiveBannerContent and do not start a fade.
 */
@Composable
fun ImmersiveBanner(
    immersiveDataState: State<PageItemImmersiveData>,
    seeMoreAndControlsVisible: Boolean,
    swipeOffsetDp: Float,
) {
    val immersiveData = immersiveDataState.value
    AnimatedContent(
        targetState = immersiveData,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "ImmersiveBannerAnimation",
    ) { data ->
        app.banner.ImmersiveBannerContent(data, swipeOffsetDp, seeMoreAndControlsVisible)
    }
}

/**
 * Picks the card composable by section type ordinal, then by card size ordinal and format.
 * isHighlighted is always false here, index reaches only Top10Card, and cardSizeOverride,
 * decoration and styleOverride reach only MediumCard. An unknown section type throws.
 */
@Composable
fun SectionCard(
    modifier: Modifier,
    isMobilePoster: Boolean = true,
    pageItem: PageItem,
    section: ListSection,
    index: Int = -1,
    cardSizeOverride: CardSize? = null,
    decoration: CardDecoration? = null,
    styleOverride: ItemStyle? = null,
    onClick: () -> Unit
) {
    val sectionType = section.sectionType
    val cardSize = section.cardSize
    val format = section.format

    when (sectionType.ordinal) {
        0 -> {
            // Only a TOP10 section at LOW size gets Top10Card; every other type 0 section is a
            // poster.
            if (format == Format.TOP10 && cardSize == CardSize.LOW) {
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
            // Sizes 0 and 3 render posters, and size 4 becomes a live card only when the section
            // carries liveInfo. Sizes 1, 2 and 5 fall to MediumCard.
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
                    if (section.liveInfo != null) {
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
                    decoration = decoration,
                    style = styleOverride,
                    onClick = onClick,
                )
            }
        }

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

@Composable
fun HomeScreen(
    defaultFocusRequester: FocusRequester,
    actionListener: ActionListener,
    contentViewModel: ContentViewModel,
    channelList: ChannelList,
    bannerVideoViewModel: VideoBannerViewModel,
    usingTouch: Boolean,
    isLoading: Boolean,
    isInitialLoading: Boolean,
    isDrawerOpenFocused: Boolean,
) {
    val listState = ViewModelStoreProvider.rememberStore()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Forwards every lifecycle event to the banner video view model. The effect is keyed on
    // lifecycleOwner, so the observer is removed and added again if the owner changes, and it is
    // removed when HomeScreen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            bannerVideoViewModel.onLifecycleEvent(event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Shared focused row index, which the derived states below and bannerMotion read.
    // derivedStateOf notifies readers only when the boolean result changes, not on every index
    // change.
    val focusedRowIndex = remember { mutableIntStateOf(0) }
    val isBannerFocused = remember {
        derivedStateOf { contentViewModel.isBannerFocused(focusedRowIndex.intValue) }
    }
    val isBannerHidden = remember {
        derivedStateOf { contentViewModel.isBannerHidden(focusedRowIndex.intValue) }
    }

    val density = LocalDensity.current
    // Each motion spec is rebuilt when density changes. The side spec also depends on usingTouch
    // and yields 0 instead of the density in touch mode.
    val headerSpec = remember(density) {
        SectionComposables.motionSpec(MotionSpec.Default) { density.density }
    }
    val footerSpec = remember(density) {
        SectionComposables.motionSpec(MotionSpec.Default) { density.density }
    }
    val sideSpec = remember(density, usingTouch) {
        SectionComposables.motionSpec(MotionSpec.Default) { if (usingTouch) 0f else density.density }
    }
    val itemSpec = remember(density) {
        SectionComposables.motionSpec(MotionSpec.Default) { density.density }
    }
    // Recreated when any spec or usingTouch changes. Inside, derivedStateOf re-evaluates when
    // state it reads changes, such as focusedRowIndex or isBannerHidden.
    val bannerMotion = remember(itemSpec, sideSpec, usingTouch, footerSpec, headerSpec) {
        derivedStateOf {
            td.bannerMotion(
                contentViewModel,
                itemSpec,
                sideSpec,
                usingTouch,
                footerSpec,
                headerSpec,
                focusedRowIndex,
                isBannerHidden
            )
        }
    }
    // BannerFocus is rebuilt only when bannerMotion is a new object, and it reaches descendants
    // through LocalBannerFocus below.
    val bannerFocus = remember(bannerMotion) { app.banner.BannerFocus(bannerMotion) }
    // Selection and dialog flags live here, so they last while HomeScreen stays composed and are
    // handed to HomeContent, which can change them.
    val selectedSection = remember { mutableStateOf<ListSection?>(null) }
    val selectedItem = remember { mutableStateOf<PageItem?>(null) }
    val isDialogVisible = remember { mutableStateOf(false) }

    // Touch layouts get a 65 dp banner height, others 105 dp.
    val bannerHeight: Dp = remember(usingTouch) { if (usingTouch) 65.dp else 105.dp }

    val sections = contentViewModel.currentPage()?.sections
    // Keyed on the sections list, so the first section is looked up again only when the page's
    // sections change. It is null when there is no page or the list is empty.
    val firstSection: ListSection? = remember(sections) {
        contentViewModel.currentPage()?.sections?.getOrNull(0)
    }
    // Only an IMMERSIF first section reserves 293.5 dp for the immersive banner; otherwise 0 dp is
    // reserved.
    val immersiveHeight: Dp = remember(firstSection) {
        if (firstSection != null && firstSection.bannerType == BannerType.IMMERSIF) 293.5.dp else 0.dp
    }

    CompositionLocalProvider(BannerLocals.LocalBannerFocus provides bannerFocus) {
        app.banner.HomeContent(
            contentViewModel,
            selectedSection,
            isBannerFocused,
            bannerVideoViewModel,
            selectedItem,
            usingTouch,
            bannerHeight,
            isInitialLoading,
            defaultFocusRequester,
            listState,
            immersiveHeight,
            channelList,
            actionListener,
            isLoading,
            isDrawerOpenFocused,
            density,
            focusedRowIndex,
            isDialogVisible
        )
    }
}

/**
 * One-line centered title that ends in an ellipsis when too long, placed 55 dp below whatever is
 * above it.
 */
@Composable
fun SectionTitle(label: String) {
    SimpleText(
        text = label,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 55.dp),
        color = IconResources.colors().textPrimary,
        fontSize = 30.sp,
        fontWeight = c1.t_2.e,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * Hit test in which position packs x in its high 32 bits and y in its low 32 bits as float bits,
 * as does the origin read from the node's coordinates. node.d packs width and height as plain
 * ints. Example: origin (10, 20) and size 100 by 50 accept x 10..110 and y 20..70, edges included.
 * Returns false when the node check or the attachment check fails.
 */
fun containsPosition(node: v0.g_2, position: Long): Boolean {
    if (node.L0().Q0()) {
        val coordinates: M0.y_2 = O0.l_2.u(node).coordinates
        if (coordinates.isAttached) {
            val origin = coordinates.E(0L)
            val left = Float.fromBits((origin shr 32).toInt())
            val top = Float.fromBits((origin and 0xffffffffL).toInt())
            val nodeSize = node.d
            val bottom = (nodeSize and 0xffffffffL).toInt() + top
            val x = Float.fromBits((position shr 32).toInt())
            if (left <= x && x <= (nodeSize shr 32).toInt() + left) {
                val y = Float.fromBits((position and 0xffffffffL).toInt())
                if (top <= y && y <= bottom) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Reads an int count, then for each entry a UTF string parsed as a Uri followed by a boolean, and
 * keeps insertion order in a LinkedHashSet. Empty input returns an empty set without opening a
 * stream.
 */
fun bytesToUriTriggers(bytes: ByteArray): LinkedHashSet<Z3.UriTrigger> {
    val set = LinkedHashSet<Z3.UriTrigger>()
    if (bytes.isEmpty()) {
        return set
    }
    ByteArrayInputStream(bytes).use { stream ->
        try {
            ObjectInputStream(stream).use { input ->
                val count = input.readInt()
                // A zero or negative count skips the loop and yields an empty set.
                for (i in 0 until count) {
                    val uri = Uri.parse(input.readUTF())
                    val readBoolean = input.readBoolean()
                    set.add(Z3.UriTrigger(readBoolean, uri))
                }
            }
        } catch (e: IOException) {
            // An IOException, including a bad stream header or truncated data, is printed, and the
            // entries read so far are returned.
            e.printStackTrace()
        }
    }
    return set
}

/**
 * Returns 0 when granted, -1 when the permission itself is denied or no package name can be found,
 * and -2 when the permission has an app op whose mode is not 0 (MODE_ALLOWED). Permissions without
 * an app op return after the first check.
 */
fun checkSelfPermission(context: Context, permission: String): Int {
    val myPid = Process.myPid()
    val myUid = Process.myUid()
    var packageName: String? = context.packageName
    if (context.checkPermission(permission, myPid, myUid) == -1) {
        return -1
    }
    val op = AppOpsManager.permissionToOp(permission)
    if (op != null) {
        // When context.packageName is null, the first package listed for this uid is used.
        if (packageName == null) {
            val packagesForUid = context.packageManager.getPackagesForUid(myUid)
            if (packagesForUid == null || packagesForUid.isEmpty()) {
                return -1
            }
            packageName = packagesForUid[0]
        }
        val currentUid = Process.myUid()
        val currentPackageName = context.packageName
        val mode: Int
        if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
            // On API 29 and later the op is checked for the calling uid first and, if allowed,
            // again for this uid with the op package name. A missing AppOpsManager gives mode 1,
            // which leads to -2.
            if (Build.VERSION.SDK_INT >= 29) {
                val appOps = context.getSystemService(AppOpsManager::class.java)
                val callingUid = Binder.getCallingUid()
                var result = if (appOps == null) 1 else appOps.checkOpNoThrow(op, callingUid, packageName)
                if (result == 0) {
                    val opPackageName = y1.ContextPackages.opPackageName(context)
                    result = appOps?.checkOpNoThrow(op, myUid, opPackageName) ?: 1
                }
                mode = result
            } else {
                // Before API 29 the mode comes from noteProxyOpNoThrow for the package.
                mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
            }
        } else {
            mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
        }
        if (mode != 0) {
            return -2
        }
    }
    return 0
}

/**
 * Delegates to decode with the same deserializer and string.
 */
fun ci.JsonCodec.decodeFromString(deserializer: Xh.Deserializer, string: String): Any? {
    return decode(deserializer, string)
}

/**
 * Parses the string into a JSON object and builds an EventMeta only when type is "view". viewId
 * and documentVersion are required, and hasAccessibility defaults to false when absent. Other
 * types are logged with their type and give null.
 */
fun parseEventMeta(json: String, internalLogger: InternalLogger): rb.EventMeta? {
    try {
        val jsonObject = CallArguments.parse(json).asJsonObject
        val type = jsonObject.get("type").asString
        if (type == "view") {
            val viewId = jsonObject.get("viewId").asString
            val documentVersion = jsonObject.get("documentVersion").asLong
            val hasAccessibilityElement = jsonObject.get("hasAccessibility")
            val hasAccessibility = if (hasAccessibilityElement == null) false else hasAccessibilityElement.asBoolean
            return rb.EventMeta(viewId, documentVersion, hasAccessibility)
        }
        Logs.log(internalLogger, 5, Target.USER, oa.MetaMessages(type, 5))
        return null
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into RUM event meta", e)
    } catch (e: ClassCastException) {
        throw JsonParseException("Unable to parse json into RUM event meta", e)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into RUM event meta", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into RUM event meta", e)
    }
}

/**
 * Reads the required "id" field. A missing key throws NullPointerException, which, like the other
 * caught exceptions, is rethrown as JsonParseException.
 */
fun parseView(jsonObject: JsonObject): lc.ViewInfo {
    try {
        val id = jsonObject.get("id").asString
        return lc.ViewInfo(id)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type View", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type View", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type View", e)
    }
}

/**
 * Looks up width and height by section type ordinal, then by card size ordinal, and live cards
 * return 232 by 130.5 dp first. For types 0 and 2, sizes past ordinal 2 get 450 by 330 dp, as does
 * any unknown section type, while type 1 throws for sizes past 5. The first three type 1 sizes are
 * about 16:9, for example 188 by 106, and small type 2 sizes are square.
 */
fun cardDimensions(cardSize: CardSize, sectionType: SectionType, isLiveCard: Boolean): Pair<Dp, Dp> {
    if (isLiveCard) {
        return Pair(defaultCardWidth, defaultCardHeight)
    }
    return when (sectionType.ordinal) {
        0 -> when (cardSize.ordinal) {
            0 -> Pair(123.dp, 164.dp)
            1 -> Pair(149.dp, 198.dp)
            2 -> Pair(450.dp, 330.dp)
            else -> Pair(450.dp, 330.dp)
        }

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
 * Prefers the color state list loaded by resource id through VastParserUtils.colorStateList. It
 * falls back to the TypedArray's own value when the attribute has no resource id (0) or that
 * lookup returns null.
 */
fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val colorStateList = VastParserUtils.colorStateList(context, resourceId)
            if (colorStateList != null) {
                return colorStateList
            }
        }
    }
    return attributes.getColorStateList(index)
}

/**
 * Same lookup as getColorStateList, but the id comes from the wrapped TypedArray and the fallback
 * is the wrapper's colorStateList.
 */
fun getTintedColorStateList(context: Context, attributes: if_.TintedArray, index: Int): ColorStateList? {
    val array = attributes.array as TypedArray
    if (array.hasValue(index)) {
        val resourceId = array.getResourceId(index, 0)
        if (resourceId != 0) {
            val colorStateList = VastParserUtils.colorStateList(context, resourceId)
            if (colorStateList != null) {
                return colorStateList
            }
        }
    }
    return attributes.colorStateList(index)
}

/**
 * Same pattern for drawables, loading by resource id through PlayerViewModel.drawable before the
 * TypedArray fallback.
 */
fun getDrawable(context: Context, attributes: TypedArray, index: Int): Drawable? {
    if (attributes.hasValue(index)) {
        val resourceId = attributes.getResourceId(index, 0)
        if (resourceId != 0) {
            val drawable = PlayerViewModel.drawable(context, resourceId)
            if (drawable != null) {
                return drawable
            }
        }
    }
    return attributes.getDrawable(index)
}

/**
 * Returns the 52 stored mantissa bits, adding the implicit leading bit 2^52 for normal values.
 * Subnormals (exponent -1023) are shifted left once instead, so significand times 2^(exponent-52)
 * still equals the value. Example: 1.0 has zero stored bits and returns 0x10000000000000.
 * Non-finite input fails the require check.
 */
fun significand(value: Double): Long {
    app.util4.Checks.require("not a normal value", isFinite(value))
    val exponent = Math.getExponent(value)
    val bits = value.toRawBits() and 0xfffffffffffffL
    if (exponent == -1023) {
        return bits shl 1
    }
    return bits or 0x10000000000000L
}

/**
 * Shifts the value up by one, so 0 gives 1 and 1 gives 2; any other value throws.
 */
fun intToBackoffPolicy(value: Int): Int {
    return when (value) {
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
    }
}

/**
 * 0..4 map to 1..5. 5 maps to 6 only on API 30 and above and throws below it, as does any other
 * value.
 */
fun intToNetworkType(value: Int): Int {
    return when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> {
            if (Build.VERSION.SDK_INT < 30 || value != 5) {
                throw IllegalArgumentException("Could not convert $value to NetworkType")
            }
            6
        }
    }
}

/**
 * 0 gives 1 and 1 gives 2; anything else throws.
 */
fun intToOutOfQuotaPolicy(value: Int): Int {
    return when (value) {
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
    }
}

/**
 * 0..5 map to 1..6; anything else throws.
 */
fun intToState(value: Int): Int {
    return when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        else -> throw IllegalArgumentException("Could not convert $value to State")
    }
}

/**
 * Math.getExponent returns 1024 for NaN and both infinities, so only those fail the check.
 */
fun isFinite(value: Double): Boolean {
    return Math.getExponent(value) <= 1023
}

/**
 * True at a font scale of 1.3 or more, with 1.3 itself counting as large.
 */
fun isLargeFontScale(context: Context): Boolean {
    return context.resources.configuration.fontScale >= 1.3f
}

/**
 * Builds a tracer whose span writer comes from the registered "tracing" feature. When the feature
 * is missing, is another type, or has no writer, one message is logged and Nc.NoOpSpanWriter is
 * used. An empty service name is logged only when the writer exists. Tags start empty, and both
 * listed propagation styles are enabled.
 */
fun createTracer(sdkCore: telemetry.InternalSdkCore): qc.Tracer {
    if (sdkCore !is telemetry.InternalSdkCore) {
        return h6.NoOpTracer()
    }
    val internalLogger = sdkCore.internalLogger()
    val featureScope = sdkCore.getFeature("tracing")
    val feature = featureScope?.feature
    val tracingFeature = feature as? app.support.TracingFeature
    val writerHolder = if (tracingFeature != null) app.support.ValueHolder(0, tracingFeature.writer) else null
    val writer = writerHolder?.value as Nc.SpanWriter?
    if (feature == null) {
        Logs.log(internalLogger, 5, Target.USER, TracerMessages.featureMissing)
    } else if (tracingFeature == null) {
        Logs.log(internalLogger, 5, Target.MAINTAINER, TracerMessages.unexpectedFeature)
    } else if (writer == null) {
        Logs.log(internalLogger, 5, Target.USER, TracerMessages(tracingFeature))
    } else if (sdkCore.serviceName().length == 0) {
        Logs.log(internalLogger, 5, Target.USER, TracerMessages.emptyServiceName)
    }
    val serviceName = sdkCore.serviceName()
    val tracerLogger = sdkCore.internalLogger()
    val config = Oc.TracerConfig()
    config.writer = Nc.NoOpSpanWriter()
    config.applySettings(yc.TracerDefaults.DEFAULT)
    config.internalLogger = tracerLogger
    config.writer = writer ?: Nc.NoOpSpanWriter()
    val tracer = TracerBuilder()
    tracer.sdkCore = sdkCore
    tracer.serviceName = serviceName
    tracer.config = config
    tracer.tags = LinkedHashMap()
    tracer.propagationStyles = setOf(PropagationStyle.DATADOG, PropagationStyle.TRACECONTEXT)
    return tracer
}

/**
 * Emits the cues active at an event for the span up to the next event. Example: events at 10 and
 * 25 give a cue of duration 15. A non-empty last event throws IllegalStateException because it has
 * no end time, and zero or negative durations are dropped.
 */
fun outputEvent(subtitle: TimedSubtitle, index: Int, output: r2.ValueConsumer) {
    val eventTime = subtitle.eventTime(index)
    val cues = subtitle.cuesAt(eventTime)
    if (!cues.isEmpty()) {
        if (index == subtitle.eventCount() - 1) {
            throw IllegalStateException()
        }
        val duration = subtitle.eventTime(index + 1) - subtitle.eventTime(index)
        if (duration > 0L) {
            output.accept(TimedCues(eventTime, duration, cues))
        }
    }
}
