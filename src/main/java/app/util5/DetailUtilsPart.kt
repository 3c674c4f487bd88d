/*
 * Gathers unrelated static helpers in one object, each marked @JvmStatic so Java can call it as a
 * plain static method: index and argument checks, date text, JSON and HTTP header parsing, reading
 * a decimal int from an Okio source, text-unit conversion, span setting on Android text, and view
 * model lookup. The methods share no state, and each call builds whatever it needs. The file-wide
 * suppression lets enumEntryList reach EnumEntriesList, which the Kotlin standard library keeps
 * internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util5

import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import kotlin.enums.EnumEntriesList
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeSet
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.first
import app.model2.InfoDate as DateInfo
import androidx.navigation.NavType
import org.xmlpull.v1.XmlPullParserException
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import com.datadog.android.telemetry.model.TelemetryErrorEvent.Error
import okhttp3.Headers
import okhttp3.HttpUrl

/**
 * Helpers called as DetailUtils.x(...): view models, details panel, text spans, dates and index checks.
 */
object DetailUtils {
    /**
     * Reading value during composition subscribes the calling composable, so it recomposes when
     * the state changes.
     */
    @JvmStatic
    public fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

    /**
     * Checks a half-open range [startIndex, endIndex) against size, bounds first and order second.
     * With size 5: (2, 5) passes, (0, 6) and (-1, 2) throw IndexOutOfBoundsException, and (3, 2)
     * throws IllegalArgumentException. An empty range such as (5, 5) passes.
     */
    @JvmStatic
    public fun checkStartEndIndexes(startIndex: Int, endIndex: Int, size: Int) {
        if (startIndex < 0 || endIndex > size) {
            throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
        }
        if (startIndex > endIndex) {
            throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
        }
    }

    /**
     * Returns the type already inferred when it is the expected instance, or the expected type
     * when none was inferred. The comparison is by identity, so any other NavType instance counts
     * as a mismatch, and the error reports the raw TypedValue data.
     */
    @Throws(XmlPullParserException::class)
    @JvmStatic
    public fun checkArgumentType(
        value: TypedValue,
        type: NavType<*>?,
        expectedType: NavType<*>,
        typeName: String,
        foundName: String,
    ): NavType<*> {
        if (type != null && type !== expectedType) {
            throw XmlPullParserException("Type is $typeName but found $foundName: ${value.data}")
        }
        return type ?: expectedType
    }

    /**
     * Follows the same rules as checkStartEndIndexes with from/to wording: a negative start or an
     * end past size fails first, then a start greater than the end. from == to is an allowed empty
     * range.
     */
    @JvmStatic
    public fun checkFromToIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    /**
     * Wraps the given array as an EnumEntries list.
     */
    @JvmStatic
    public fun <E : Enum<E>> enumEntryList(entries: Array<E>): kotlin.enums.EnumEntries<E> = EnumEntriesList(entries)

    /**
     * Gives null when either the info or its date is null. Otherwise the placeholders %DATE and
     * %TIME in texte are each replaced. Both formats are built on every call with the default
     * locale, and the quoted h is a literal, so 9:05 in the evening becomes 21h05.
     */
    @JvmStatic
    public fun formatDate(dateInfo: DateInfo?): String? {
        if (dateInfo != null) {
            val date = dateInfo.date
            if (date != null) {
                val dayFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val timeFormat: DateFormat = SimpleDateFormat("HH'h'mm", Locale.getDefault())
                val day = dayFormat.format(date)
                val time = timeFormat.format(date)
                return dateInfo.texte.replace("%DATE", day).replace("%TIME", time)
            }
        }
        return null
    }

    /**
     * Either field may be absent and then stays null. Only the three caught exception types are
     * wrapped into JsonParseException with their cause kept; any other exception passes through
     * unchanged.
     */
    @JvmStatic
    public fun parseErrorDetails(json: JsonObject): Error {
        try {
            val stack = json.get("stack")?.asString
            val kind = json.get("kind")?.asString
            return Error(stack, kind)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Error", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Error", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Error", e)
        }
    }

    /**
     * The key is the MD5 of the URL's UTF-8 text written as lowercase hex, always 32 characters,
     * so equal URL strings share a key.
     */
    @JvmStatic
    public fun cacheKey(url: HttpUrl): String = url.toString().encodeUtf8().md5().hex()

    /**
     * The wrapped supplier runs on the first get only; later gets return that stored value.
     */
    @JvmStatic
    public fun memoize(supplier: Supplier<*>): Supplier<*> =
        // Already-memoizing suppliers come back as is; serializable ones get the serializable wrapper.
        Suppliers.memoize(supplier)

    /**
     * Reads one line that must hold a non-negative decimal int and nothing else, for example
     * "42\n" gives 42. First it scans the buffered bytes to find where the digits end. Then it
     * lets the buffer parse them, and then it requires the rest of the line to be empty.
     */
    @Throws(IOException::class)
    @JvmStatic
    public fun readDecimalInt(source: BufferedSource): Int {
        try {
            // Throws EOFException when the source has no byte at all.
            source.require(1L)
            var pos = 0L
            // request loads more bytes as needed. The loop stops at the first byte that is not a
            // digit, or at the end of the source; '-' is accepted only as the first byte.
            while (source.request(pos + 1L)) {
                val b = source.buffer[pos]
                if ((b >= 48 && b <= 57) || (pos == 0L && b == 45.toByte())) {
                    pos++
                    continue
                }
                // A first byte that is neither a digit nor '-' fails here, and the handler below
                // turns it into an IOException.
                if (pos == 0L) {
                    throw NumberFormatException("Expected a digit or '-' but was 0x" + b.toString(16))
                }
                break
            }
            val value = source.buffer.readDecimalLong()
            // Reading to the end of the line consumes the line break. "42 x\n" leaves " x" here
            // and fails the check below.
            val rest = source.readUtf8LineStrict(Long.MAX_VALUE)
            // A leading '-' passes the scan, but "-5\n" still fails here, as does any value above
            // Int.MAX_VALUE, such as 3000000000.
            if (value < 0L || value > Int.MAX_VALUE.toLong() || rest.length > 0) {
                throw IOException("expected an int but was \"$value$rest\"")
            }
            return value.toInt()
        } catch (e: NumberFormatException) {
            throw IOException(e.message)
        }
    }

    /**
     * Em sizes are multiplied by the context font size: 1.5em at 32px gives 48px. Sp sizes convert
     * straight to px unless fontScale exceeds 1.05. In that case the size is taken relative to the
     * context font size in sp, and that ratio is applied to the context px. Any other unit, such
     * as Unspecified, yields NaN.
     */
    @JvmStatic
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
     * Each edge is rounded on its own, so left 0.5 and right 2.4 give 1 and 2, a width of 1 where
     * the float width was 1.9.
     */
    @JvmStatic
    public fun toIntRect(rect: Rect): IntRect =
        IntRect(rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt())

    /**
     * An unspecified color sets no span, so the text keeps its inherited color.
     */
    @JvmStatic
    public fun setColorSpan(spannable: Spannable, color: Color, start: Int, end: Int) {
        if (color != Color.Unspecified) {
            spannable.setSpan(ForegroundColorSpan(color.toArgb()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Sp becomes an absolute size in rounded px (false means px, not dip). Em becomes a multiplier
     * on the surrounding size, so 1.5em draws one and a half times as large. Any other unit sets
     * no span.
     */
    @JvmStatic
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
     * A null list sets no span; otherwise each Compose locale maps to its platform Locale, in the
     * same order.
     */
    @JvmStatic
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
     * Collects the field names listed in every Vary header, in any letter case. They are split on
     * commas, trimmed and deduplicated without regard to case. "Vary: Accept-Encoding, User-Agent"
     * plus "vary: accept-encoding" yields two names. With no Vary header the result is an empty
     * set.
     */
    @JvmStatic
    public fun varyFields(headers: Headers): Set<String> {
        var result: MutableSet<String>? = null
        for (i in 0 until headers.size) {
            if (!"Vary".equals(headers.name(i), ignoreCase = true)) {
                continue
            }
            val value = headers.value(i)
            if (result == null) {
                // The sorted case-insensitive set is created only when the first Vary header is
                // found.
                result = TreeSet(String.CASE_INSENSITIVE_ORDER)
            }
            for (field in value.split(',')) {
                result.add(field.trim())
            }
        }
        return result ?: emptySet()
    }

    /**
     * A given factory wins. If there is none, the owner's default factory is used when the owner
     * has one, and otherwise ViewModelProvider.create(owner). A non-null key stores the model
     * under that key, so the same owner can hold several models of one class.
     */
    @Composable
    @JvmStatic
    public fun <VM : ViewModel> createViewModel(
        modelClass: KClass<VM>,
        owner: ViewModelStoreOwner,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
    ): VM {
        val provider = if (factory != null) {
            ViewModelProvider(owner.viewModelStore, factory, extras)
        } else if (owner is HasDefaultViewModelProviderFactory) {
            ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
        } else {
            ViewModelProvider.create(owner)
        }
        return if (key != null) {
            provider[key, modelClass]
        } else {
            provider[modelClass]
        }
    }
}
