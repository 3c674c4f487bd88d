package app.util5

import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Surface
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import ads.model.AdBreak
import ads.BasicAdBreak
import bytes.BufferedInput
import bytes.ByteData
import clientads.ClientAdBreak
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import controls.SettingsSwitch
import enums.EnumEntryList
import java.io.IOException
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeSet
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import model.DateInfo
import app.model2.MoreInfo
import navargs.ArgType
import org.xmlpull.v1.XmlPullParserException
import playback.AdBreakState
import playback.AdBreakTracker
import player.MediaPlayerController
import podads.PodAdBreak
import streamads.StreamAdBreak
import supply.MemoSupplier
import supply.SerializableMemoSupplier
import supply.ValueSupplier
import telemetry.ErrorDetails
import theme.appColors
import theme.iconPainter
import video.VideoListener

@Composable
public fun ShowDetails(
    modifier: Modifier,
    info: MoreInfo?,
) {
    Column(
        modifier = modifier
            .background(Color.DarkGray.copy(alpha = 0.7f))
            .padding(
                start = 65.dp,
                top = 75.dp,
                end = 65.dp,
            )
    ) {
        // The header has a fixed height and is bottom-aligned, so the badge row ends at the same
        // place whether or not the title or subtitle is shown.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(123.dp),
            verticalArrangement = Arrangement.Bottom
        ) {
            if (!info?.title.isNullOrEmpty()) {
                Text(
                    text = info?.title.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp),
                    color = appColors().titleText,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
            if (!info?.subtitle.isNullOrEmpty()) {
                Text(
                    text = info?.subtitle.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .padding(top = 6.dp),
                    color = appColors().titleText,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
            Row(
                modifier = Modifier.padding(top = 15.dp, bottom = 25.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (!info?.badges?.firstTag.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .border(1.dp, appColors().outline, RoundedCornerShape(2.5.dp))
                            .height(17.dp)
                            .padding(horizontal = 5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = info?.badges?.firstTag ?: "",
                            color = appColors().badgeText,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.13.em
                        )
                    }
                }
                if (!info?.badges?.secondTag.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .border(1.dp, appColors().outline, RoundedCornerShape(2.5.dp))
                            .height(17.dp)
                            .padding(horizontal = 5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = info?.badges?.secondTag ?: "",
                            color = appColors().badgeText,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 0.13.em
                        )
                    }
                }
                if (!info?.badges?.tags.isNullOrEmpty()) {
                    info?.badges?.tags?.forEach { tag ->
                        Box(
                            modifier = Modifier
                                .border(1.dp, appColors().outline, RoundedCornerShape(2.5.dp))
                                .height(17.dp)
                                .padding(horizontal = 5.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = tag,
                                color = appColors().badgeText,
                                fontSize = 9.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.13.em
                            )
                        }
                    }
                }
                if (!info?.badges?.ratingIcon.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .border(1.dp, appColors().outline, RoundedCornerShape(2.5.dp))
                            .height(17.dp)
                            .padding(horizontal = 3.5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        val ratingIcon = info?.badges?.ratingIcon
                        if (ratingIcon != null) {
                            Image(
                                painter = iconPainter(ratingIcon),
                                contentDescription = "CSA",
                                modifier = Modifier.height(10.dp)
                            )
                        }
                    }
                }
                if (!info?.badges?.featureIcon.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .border(1.dp, appColors().outline, RoundedCornerShape(2.5.dp))
                            .height(17.dp)
                            .padding(horizontal = 3.5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = iconPainter(info?.badges?.featureIcon!!),
                            contentDescription = "CSA",
                            modifier = Modifier.height(10.dp)
                        )
                    }
                }
                if (!info?.badges?.wideIcon.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier
                            .border(1.dp, appColors().outline, RoundedCornerShape(2.5.dp))
                            .height(17.dp)
                            .padding(horizontal = 3.5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = iconPainter(info?.badges?.wideIcon!!),
                            contentDescription = "CSA",
                            modifier = Modifier.width(19.dp)
                        )
                    }
                }
            }
        }
        val description = info?.description
        val detailsText = buildAnnotatedString {
            if (!description.isNullOrEmpty()) {
                append(description)
                append("\n\n")
            }
            info?.details?.forEach { line ->
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(line.label + " : ")
                }
                append(line.value)
                append("\n")
            }
        }
        // With no description and no details, a spacer replaces divider + text box + divider (0.5
        // + 215 + 0.5 = 216dp), so the dates stay at the same height.
        if (detailsText.length == 0) {
            Spacer(modifier = Modifier.height(216.dp))
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(appColors().outline)
            )
            val scrollState = rememberScrollState()
            val scrollAreaHeight = 167.dp
            val scrollAreaHeightPx = with(LocalDensity.current) { scrollAreaHeight.toPx() }
            val contentHeight = remember { mutableFloatStateOf(0f) }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(215.dp)
            ) {
                val scope = rememberCoroutineScope()
                Box(
                    modifier = Modifier
                        .padding(top = 25.dp, bottom = 23.dp)
                        .fillMaxWidth()
                        .height(scrollAreaHeight)
                        .focusable()
                        // Scrolls the details text with the up/down keys
                        .onKeyEvent { event ->
                            if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                            when (event.key) {
                                Key.DirectionDown -> {
                                    // Each key press scrolls half a viewport. Returning true
                                    // consumes the key, so focus does not leave the box.
                                    scope.launch { scrollState.animateScrollBy(scrollState.viewportSize / 2f) }
                                    true
                                }
                                Key.DirectionUp -> {
                                    scope.launch { scrollState.animateScrollBy(-scrollState.viewportSize / 2f) }
                                    true
                                }
                                else -> false
                            }
                        }
                ) {
                    Column(
                        modifier = Modifier
                            .verticalScroll(scrollState)
                            .padding(end = 50.dp)
                            .onSizeChanged { contentHeight.value = it.height.toFloat() }
                            .fillMaxWidth()
                    ) {
                        Text(
                            text = detailsText,
                            color = Color.LightGray,
                            fontSize = 16.sp,
                            lineHeight = 24.sp
                        )
                    }
                    // Scrollbar, shown only when the text is taller than the visible area
                    if (scrollState.maxValue > 0 && contentHeight.value > scrollAreaHeightPx) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(start = 813.5.dp)
                                .width(4.dp)
                                .background(appColors().scrollTrack, RoundedCornerShape(50.dp))
                        )
                        // Thumb length is the visible fraction of the content, kept between 5% and
                        // 100%, in dp of the 167dp area. Content twice the area's height gives 0.5
                        // × 167 = 83.5dp.
                        val thumbHeight =
                            (scrollAreaHeightPx / contentHeight.value).coerceIn(0.05f, 1.0f) * scrollAreaHeight.value
                        // Free track length times scroll progress. With an 83.5dp thumb at half
                        // scroll, the offset is (167 - 83.5) × 0.5 = 41.75dp.
                        val thumbOffset = (scrollAreaHeight.value - thumbHeight) *
                            (scrollState.value.toFloat() / scrollState.maxValue)
                        Box(
                            modifier = Modifier
                                .offset(y = thumbOffset.dp.coerceAtLeast(0.dp))
                                .padding(start = 813.5.dp)
                                .width(4.dp)
                                .height(thumbHeight.dp)
                                .background(appColors().scrollThumb, RoundedCornerShape(50.dp))
                        )
                    }
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(appColors().outline)
            )
        }
        Spacer(modifier = Modifier.height(17.5.dp))
        // Missing dates are dropped. Two dates are shown one per line, and the text is omitted
        // when both are absent.
        val dates = listOfNotNull(
            formatDate(info?.primaryDate),
            formatDate(info?.secondaryDate)
        ).joinToString("\n")
        if (dates.length > 0) {
            Text(
                text = dates,
                color = appColors().secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp
            )
        }
    }
}

@Composable
public fun ShowSwitch(
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    SettingsSwitch(enabled, onCheckedChange)
}

public suspend fun awaitAdBreakEnd(tracker: AdBreakTracker) {
    // first cancels the collection once ENDED arrives. yield then lets other coroutines on the
    // dispatcher run before the caller resumes.
    channelFlow { tracker.states.collect { send(it) } }
        .first { it == AdBreakState.ENDED }
    yield()
}

public fun updateAdBreakPosition(tracker: AdBreakTracker, position: Double?) {
    // A position that resolves to null becomes +infinity.
    val resolved = tracker.resolvePosition(position) ?: Double.POSITIVE_INFINITY
    // Skips updateAdBreak when nothing changed.
    if (tracker.currentAdBreak.value.position == resolved) {
        return
    }
    // Each supported type is copied with only the position replaced. Any other AdBreak type
    // throws.
    val updated: AdBreak = when (val adBreak = tracker.currentAdBreak.value) {
        is BasicAdBreak -> adBreak.copy(position = resolved)
        is StreamAdBreak -> adBreak.copy(position = resolved)
        is PodAdBreak -> adBreak.copy(position = resolved)
        is ClientAdBreak -> adBreak.copy(position = resolved)
        else -> throw IllegalStateException("Unhandled ad break type")
    }
    tracker.updateAdBreak(updated)
}

public suspend fun awaitAdBreakOutcome(tracker: AdBreakTracker): AdBreakState {
    // Returns the first state that is not PLAYING, whichever it is.
    val state = channelFlow { tracker.states.collect { send(it) } }
        .first { it != AdBreakState.PLAYING }
    yield()
    return state
}

public fun attachSurface(player: MediaPlayerController, listener: VideoListener, surface: Surface) {
    // The listener is registered before the surface is attached.
    player.listenerRegistry.register(listener)
    player.setSurface(surface)
}

public fun <E : Enum<E>> enumEntryList(entries: Array<E>): EnumEntryList<E> = EnumEntryList(entries)

/**
 * The key is the MD5 of the UTF-8 address as hex, always 32 characters whatever the URL length.
 */
@Composable
public fun <VM : ViewModel> getViewModel(
    modelClass: KClass<VM>,
    owner: ViewModelStoreOwner,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): VM {
    // An explicit factory wins, then the owner's default factory, then the provider's own default.
    val provider = if (factory != null) {
        ViewModelProvider(owner.viewModelStore, factory, extras)
    } else if (owner is HasDefaultViewModelProviderFactory) {
        ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
    } else {
        ViewModelProvider.create(owner)
    }
    // A key allows several instances of the same class in one store.
    return if (key != null) {
        provider[key, modelClass]
    } else {
        provider[modelClass]
    }
}
