/*
 * Holds standalone helpers that share no state; each works only on its parameters. ShowDetails
 * lays out a translucent detail panel: a header pinned to the bottom of a fixed-height block with
 * title, subtitle and badges, then a key-scrollable description and details area with a drawn
 * scrollbar, then formatted date lines. The suspend ad-break helpers collect the tracker's state
 * flow until a matching state arrives. The span helpers turn Compose colors, text units and
 * locales into Android spans on a Spannable. Other helpers check index ranges, parse an error
 * object from JSON, memoize suppliers, read a decimal int line, collect Vary header fields and
 * resolve a ViewModel.
 */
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
    // Every section below is skipped when its data is null or empty, so a null info leaves only
    // this padded gray background, the fixed-height spacers and no text.
    Column(
        modifier = modifier
            .background(Color.DarkGray.copy(alpha = 0.7f))
            .padding(
                start = 65.dp,
                top = 75.dp,
                end = 65.dp,
            )
    ) {
        // The header block has a fixed 123dp height and bottom arrangement, so a missing title or
        // subtitle moves the remaining rows down instead of shifting the area below.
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
            // Badges appear left to right in this order, 6dp apart: first tag, second tag, each
            // entry of tags, then rating, feature and wide icons. Each badge is a 17dp-high
            // outlined box.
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
                // forEach on an empty list would draw nothing anyway, so this emptiness check only
                // skips the iteration.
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
                        // The `!!` relies on the isNullOrEmpty check just above having seen a
                        // non-null value for the same property.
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
                        // This icon is sized by width (19dp) rather than by height like the other
                        // two icons.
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
        // Builds one annotated string: the description, then a blank line, then one line per
        // detail in the form "label : value". For example, label "Genre" and value "Drama" become
        // "Genre : Drama\n", with only "Genre : " in bold.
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
        // With no description and no details, a 216dp spacer takes the place of the 0.5dp divider,
        // the 215dp scroll box and the second 0.5dp divider (0.5 + 215 + 0.5 = 216), so the dates
        // stay at the same height either way.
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
            // Converted to pixels so it can be compared with contentHeight, which onSizeChanged
            // reports in pixels.
            val scrollAreaHeightPx = with(LocalDensity.current) { scrollAreaHeight.toPx() }
            // Holds the measured pixel height of the whole text column. It starts at 0, so no
            // scrollbar is drawn until the first size report arrives.
            val contentHeight = remember { mutableFloatStateOf(0f) }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(215.dp)
            ) {
                val scope = rememberCoroutineScope()
                // This box must be focusable to receive key events. Without focus, the up and down
                // keys never reach the onKeyEvent handler below.
                Box(
                    modifier = Modifier
                        .padding(top = 25.dp, bottom = 23.dp)
                        .fillMaxWidth()
                        .height(scrollAreaHeight)
                        .focusable()
                        // Scrolls the details text with the up/down keys
                        .onKeyEvent { event ->
                            if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                            // Each key press scrolls by half of the visible height. For a 334px
                            // viewport, one press moves 167px. Returning true consumes the key;
                            // any other key returns false so it can move focus elsewhere.
                            when (event.key) {
                                Key.DirectionDown -> {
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
                    // Because it sits inside verticalScroll, this column is measured at its full
                    // content height. That measured height is what onSizeChanged stores in
                    // contentHeight.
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
                        // The thumb height is the visible fraction of the content, clamped to
                        // between 5% and 100%, and then scaled to dp. At density 2 the area is
                        // 334px; with 668px of content the ratio is 0.5, so the thumb is 83.5dp.
                        // The 0.05 floor keeps the thumb at least 8.35dp tall.
                        val thumbHeight =
                            (scrollAreaHeightPx / contentHeight.value).coerceIn(0.05f, 1.0f) * scrollAreaHeight.value
                        // The thumb moves through the track space left over beside it, in
                        // proportion to the scroll progress. With a 83.5dp thumb at half scroll,
                        // the offset is (167 − 83.5) × 0.5 = 41.75dp.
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
        // Null results from formatDate are dropped, so one missing date leaves a single line with
        // no stray newline. If both are missing, dates is empty and no Text is shown.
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

/**
 * Suspends until the tracker emits ENDED. first cancels the collecting channelFlow once it
 * matches. If the flow completes without ever emitting ENDED, first throws NoSuchElementException.
 * The yield afterwards lets other ready coroutines run before the caller continues.
 */
public suspend fun awaitAdBreakEnd(tracker: AdBreakTracker) {
    channelFlow { tracker.states.collect { send(it) } }
        .first { it == AdBreakState.ENDED }
    yield()
}

/**
 * A null from resolvePosition is treated as positive infinity. Returning early when the position
 * is unchanged avoids pushing an identical break into the tracker.
 */
public fun updateAdBreakPosition(tracker: AdBreakTracker, position: Double?) {
    val resolved = tracker.resolvePosition(position) ?: Double.POSITIVE_INFINITY
    if (tracker.currentAdBreak.value.position == resolved) {
        return
    }
    // Each known subtype is copied with only its position replaced. Any other AdBreak subtype
    // throws IllegalStateException before the tracker is touched.
    val updated: AdBreak = when (val adBreak = tracker.currentAdBreak.value) {
        is BasicAdBreak -> adBreak.copy(position = resolved)
        is StreamAdBreak -> adBreak.copy(position = resolved)
        is PodAdBreak -> adBreak.copy(position = resolved)
        is ClientAdBreak -> adBreak.copy(position = resolved)
        else -> throw IllegalStateException("Unhandled ad break type")
    }
    tracker.updateAdBreak(updated)
}

public fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

/**
 * Returns the first state that is not PLAYING. This may be ENDED or any other state, unlike
 * awaitAdBreakEnd, which waits for ENDED only. It uses the same channelFlow, first and yield
 * sequence.
 */
public suspend fun awaitAdBreakOutcome(tracker: AdBreakTracker): AdBreakState {
    val state = channelFlow { tracker.states.collect { send(it) } }
        .first { it != AdBreakState.PLAYING }
    yield()
    return state
}

/**
 * The listener is registered before the surface is handed to the player.
 */
public fun attachSurface(player: MediaPlayerController, listener: VideoListener, surface: Surface) {
    player.listenerRegistry.register(listener)
    player.setSurface(surface)
}

/**
 * Bounds are checked before ordering, so (5, 3, 2) throws IndexOutOfBoundsException while (3, 2,
 * 5) throws IllegalArgumentException. An empty range with startIndex == endIndex, including one
 * equal to size, passes.
 */
public fun checkStartEndIndexes(startIndex: Int, endIndex: Int, size: Int) {
    if (startIndex < 0 || endIndex > size) {
        throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
    }
    if (startIndex > endIndex) {
        throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
    }
}

/**
 * Uses a reference comparison. A null type accepts and returns expectedType; a matching type is
 * returned as is. A different type throws, and the message includes the TypedValue's raw data
 * field.
 */
@Throws(XmlPullParserException::class)
public fun checkArgumentType(
    value: TypedValue,
    type: ArgType?,
    expectedType: ArgType,
    typeName: String,
    foundName: String,
): ArgType {
    if (type != null && type !== expectedType) {
        throw XmlPullParserException("Type is $typeName but found $foundName: ${value.data}")
    }
    return type ?: expectedType
}

/**
 * Same checks and order as checkStartEndIndexes, with from/to wording in the messages.
 */
public fun checkFromToIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

public fun <E : Enum<E>> enumEntryList(entries: Array<E>): EnumEntryList<E> = EnumEntryList(entries)

/**
 * Replaces every %DATE in the template with day/month/four-digit year and every %TIME with 24-hour
 * time, so 14:07 becomes "14h07". Both formatters use the default locale and are created fresh on
 * each call. A null dateInfo or null date gives null.
 */
public fun formatDate(dateInfo: DateInfo?): String? {
    if (dateInfo != null) {
        val date = dateInfo.date
        if (date != null) {
            val dayFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val timeFormat: DateFormat = SimpleDateFormat("HH'h'mm", Locale.getDefault())
            val day = dayFormat.format(date)
            val time = timeFormat.format(date)
            return dateInfo.template.replace("%DATE", day).replace("%TIME", time)
        }
    }
    return null
}

/**
 * Missing keys become null fields. The three caught exception types are rethrown as
 * JsonParseException with the original kept as the cause.
 */
public fun parseErrorDetails(json: JsonObject): ErrorDetails {
    try {
        val stack = json.get("stack")?.asString
        val kind = json.get("kind")?.asString
        return ErrorDetails(stack, kind)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Error", e)
    }
}

/**
 * The address is encoded as UTF-8, passed through the MD5 digest call, and returned as hex, so
 * equal addresses always map to the same key.
 */
public fun cacheKey(url: WebUrl): String = ByteData.fromUtf8(url.address).digest("MD5").hex()

/**
 * Suppliers that are already one of the two memoizing wrappers come back unchanged, so repeated
 * calls never stack wrappers. A Serializable input gets the serializable wrapper, and anything
 * else gets MemoSupplier.
 */
public fun memoize(supplier: ValueSupplier): ValueSupplier {
    if (supplier is MemoSupplier) {
        return supplier
    }
    if (supplier is SerializableMemoSupplier) {
        return supplier
    }
    if (supplier is Serializable) {
        return SerializableMemoSupplier(supplier)
    }
    return MemoSupplier(supplier)
}

@Throws(IOException::class)
public fun readDecimalInt(source: BufferedInput): Int {
    // The scan only peeks at buffered bytes: it accepts ASCII digits, plus '-' at the first
    // position only. A first byte that is neither throws with its hex value. The loop stops at the
    // first non-digit, or when no more input can be requested.
    try {
        source.require(1L)
        var pos = 0L
        while (source.request(pos + 1L)) {
            val b = source.buffer.getByte(pos)
            if ((b >= 48 && b <= 57) || (pos == 0L && b == 45.toByte())) {
                pos++
                continue
            }
            if (pos == 0L) {
                throw NumberFormatException("Expected a digit or '-' but was 0x" + b.toString(16))
            }
            break
        }
        // After the scan, the number is parsed from the buffer and the rest of the line is read.
        // For "42\n", value is 42 and rest is "", so 42 is returned. "12a" leaves rest "a", and
        // "-5" gives a negative value; both throw IOException.
        val value = source.buffer.readDecimalLong()
        val rest = source.readUtf8LineStrict(Long.MAX_VALUE)
        if (value < 0L || value > Int.MAX_VALUE.toLong() || rest.length > 0) {
            throw IOException("expected an int but was \"$value$rest\"")
        }
        return value.toInt()
    } catch (e: NumberFormatException) {
        throw IOException(e.message)
    }
}

/**
 * Sp values convert directly when the font scale is at most 1.05. Above that, the size is
 * expressed as a ratio to the context font size in sp and multiplied back by the context pixels.
 * Em values multiply the context size directly, so 1.5em with a 32px context gives 48px. Any other
 * unit type returns NaN.
 */
public fun resolveTextUnitPx(size: TextUnit, contextFontSizePx: Float, density: Density): Float {
    val factor: Float
    if (size.type == TextUnitType.Sp) {
        if (!(density.fontScale > 1.05)) {
            return with(density) { size.toPx() }
        }
        val contextFontSize = with(density) { contextFontSizePx.toSp() }
        factor = size.value / contextFontSize.value
    } else {
        if (size.type != TextUnitType.Em) {
            return Float.NaN
        }
        factor = size.value
    }
    return factor * contextFontSizePx
}

/**
 * Each edge is rounded on its own with roundToInt, which sends ties toward positive infinity: 1.5
 * becomes 2 and −1.5 becomes −1.
 */
public fun toIntRect(rect: Rect): IntRect =
    IntRect(rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt())

/**
 * Color.Unspecified sets no span, so the text keeps whatever color applies outside this range.
 */
public fun setColorSpan(spannable: Spannable, color: Color, start: Int, end: Int) {
    if (color != Color.Unspecified) {
        spannable.setSpan(ForegroundColorSpan(color.toArgb()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Sp becomes an absolute pixel span, rounded: 12sp at density 2 with font scale 1 gives 24px, and
 * the false argument marks the value as pixels. Em becomes a relative span, so 1.5em scales the
 * text by 1.5. Other unit types set no span.
 */
public fun setFontSizeSpan(spannable: Spannable, size: TextUnit, density: Density, start: Int, end: Int) {
    if (size.type == TextUnitType.Sp) {
        spannable.setSpan(
            AbsoluteSizeSpan(with(density) { size.toPx() }.roundToInt(), false),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return
    }
    if (size.type == TextUnitType.Em) {
        spannable.setSpan(RelativeSizeSpan(size.value), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * The Compose locales are mapped in order to platform locales and wrapped in one
 * android.os.LocaleList. A null list sets no span.
 */
public fun setLocaleSpan(spannable: Spannable, localeList: LocaleList?, start: Int, end: Int) {
    if (localeList != null) {
        val locales = localeList.map { it.platformLocale }.toTypedArray()
        spannable.setSpan(
            LocaleSpan(android.os.LocaleList(*locales)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * Header names match "Vary" in any case, and values from every Vary header are split on commas and
 * trimmed. The case-insensitive TreeSet merges duplicates and keeps the first spelling. For
 * example, "Accept-Encoding, User-Agent" followed by "accept-encoding" gives {Accept-Encoding,
 * User-Agent}. The set is created only once a Vary header is seen; with none, an empty set is
 * returned.
 */
public fun varyFields(headers: HeaderList): Set<String> {
    var result: MutableSet<String>? = null
    for (i in 0 until headers.size) {
        if (!"Vary".equals(headers.name(i), ignoreCase = true)) {
            continue
        }
        val value = headers.value(i)
        if (result == null) {
            result = TreeSet(String.CASE_INSENSITIVE_ORDER)
        }
        for (field in value.split(',')) {
            result.add(field.trim())
        }
    }
    return result ?: emptySet()
}

@Composable
public fun <VM : ViewModel> getViewModel(
    modelClass: KClass<VM>,
    owner: ViewModelStoreOwner,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): VM {
    // Factory precedence: an explicit factory first, then the owner's default factory, and finally
    // ViewModelProvider.create(owner). The extras are passed only in the first two branches.
    val provider = if (factory != null) {
        ViewModelProvider(owner.viewModelStore, factory, extras)
    } else if (owner is HasDefaultViewModelProviderFactory) {
        ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
    } else {
        ViewModelProvider.create(owner)
    }
    // With a key, instances are stored under that key, so several instances of the same class can
    // live in one store. Without a key, the provider's default key for the class is used.
    return if (key != null) {
        provider[key, modelClass]
    } else {
        provider[modelClass]
    }
}
