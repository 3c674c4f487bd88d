package app.util4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import app.input.CounterResetSuspend
import app.input.CyclicCounter
import app.input.DelayedStateUpdater
import kotlinx.coroutines.CoroutineScope
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Path
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import androidx.core.graphics.PathParser
import com.datadog.android.telemetry.model.TelemetryConfigurationEvent.Device
import com.google.android.material.resources.MaterialAttributes
import scope.ServiceScope
import scope.createLogger
import session.SessionContext
import java.io.Closeable
import java.util.logging.Level
import java.util.logging.Logger

object AppUtils {
    /**
     * Direction 3 is allowed only on the first page in LTR and only on the last page in RTL.
     * Direction 4 mirrors that, and every other direction returns true. With pageCount = 5,
     * direction 4 in LTR passes only at index 4. With pageCount = 0 the last index is -1, which no
     * non-negative index matches.
     */
    fun isPageEnabled(direction: Int, state: CyclicCounter, pageCount: Int, isLtr: Boolean): Boolean {
        val activeIndex = state.cycle
        return if (direction == 3 && isLtr && activeIndex.intValue != 0) false
        else if (direction == 3 && !isLtr && activeIndex.intValue != pageCount - 1) false
        else if (direction == 4 && isLtr && activeIndex.intValue != pageCount - 1) false
        else direction != 4 || isLtr || activeIndex.intValue == 0
    }

    /**
     * While focused, advances the carousel every five seconds (DelayedStateUpdater), restarted on
     * every page change; the auto-scroll reads the newest page count without being restarted when
     * only the count changes. onFocusChanged is called on every recomposition, not only when focus
     * changes.
     */
    @Composable
    @JvmStatic
    fun CarouselContent(
        pageCount: Int,
        state: CyclicCounter,
        focused: Boolean,
        onFocusChanged: Function1<Boolean, Unit>
    ) {
        val latestPageCount = rememberUpdatedState(pageCount)
        // The auto-scroll effect is composed only while focused. It is keyed on state and the
        // active index, so every page change starts it afresh.
        if (focused) {
            val activeIndex: Int = state.cycle.intValue
            LaunchedEffect(state, activeIndex) {
                DelayedStateUpdater(state, latestPageCount as MutableState<*>, null).invoke(this)
            }
        }
        onFocusChanged.invoke(focused)
    }

    /**
     * Keyed on state and pageCount, so the counter is brought back into 0 until pageCount
     * (CounterResetSuspend) again when either one changes.
     */
    @Composable
    @JvmStatic
    fun CarouselPage(state: CyclicCounter, pageCount: Int) {
        LaunchedEffect(state, pageCount) {
            (CounterResetSuspend(pageCount, state, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }

    /**
     * Returns the default only when the theme does not resolve the attribute. A string value must
     * be "cubic-bezier(x1,y1,x2,y2)" or "path(...)". Any other string is loaded as an interpolator
     * resource, and any non-string type throws.
     */
    fun resolveMotionEasing(context: Context, key: Int, default: Interpolator): TimeInterpolator {
        val theme = context.theme
        val typedValue = TypedValue()
        if (!theme.resolveAttribute(key, typedValue, true)) {
            return default
        }
        if (typedValue.type == TypedValue.TYPE_STRING) {
            // A missing string becomes the text "null". That matches neither format, so it goes to
            // the resource branch.
            val stringValue = typedValue.string?.toString() ?: "null"
            return if (startsWithCall(stringValue, "cubic-bezier") ||
                startsWithCall(stringValue, "path")
            ) {
                if (startsWithCall(stringValue, "cubic-bezier")) {
                    val points =
                        stringValue.substring("cubic-bezier(".length, stringValue.length - 1)
                            .split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (points.size != 4) {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                                    + points.size
                        )
                    }
                    // All four values, y included, must lie in [0, 1]. A non-numeric entry throws
                    // NumberFormatException from toFloat.
                    val x1 = parseControlPoint(points, 0)
                    val y1 = parseControlPoint(points, 1)
                    val x2 = parseControlPoint(points, 2)
                    val y2 = parseControlPoint(points, 3)
                    PathInterpolator(x1, y1, x2, y2)
                } else if (startsWithCall(stringValue, "path")) {
                    val pathData = stringValue.substring("path(".length, stringValue.length - 1)
                    val path = Path()
                    val nodes = PathParser.createNodesFromPathData(pathData)
                    // Only failures while applying the nodes are rethrown with the path text.
                    // Errors from parseNodes pass through unchanged.
                    try {
                        PathParser.PathDataNode.nodesToPath(nodes, path)
                    } catch (e: RuntimeException) {
                        throw RuntimeException("Error in parsing $pathData", e)
                    }
                    PathInterpolator(path)
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $stringValue")
                }
            } else {
                AnimationUtils.loadInterpolator(context, typedValue.resourceId)
            }
        } else {
            throw IllegalArgumentException(
                "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
            )
        }
    }

    /**
     * Requires both the "key(" prefix and a trailing ")". So "path(M0 0" without the closing
     * parenthesis goes to the resource branch.
     */
    fun startsWithCall(stringValue: String, key: String): Boolean {
        return stringValue.startsWith("$key(") && stringValue.endsWith(")")
    }

    fun parseControlPoint(points: Array<String>, key: Int): Float {
        val controlPoint = points[key].toFloat()
        require(!(controlPoint < 0 || controlPoint > 1)) {
            "Motion easing control point value must be between 0 and 1; instead got: $controlPoint"
        }
        return controlPoint
    }

    /**
     * Only a decimal integer attribute is used. Any other type, or a null resolution, gives the
     * default.
     */
    fun getIntFromAttr(context: Context, key: Int, default: Int): Int {
        val value = MaterialAttributes.resolve(context, key)
        return if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
            value.data
        } else {
            default
        }
    }

    /** Rounds both packed float halves of an offset to whole numbers. */
    fun roundOffset(packed: Long): Long {
        // The high 32 bits carry x and the low 32 bits carry y as float bits. The result packs the
        // rounded Ints, not float bits, into the same halves.
        val roundedX = Math.round(java.lang.Float.intBitsToFloat((packed shr 32).toInt()))
        // Masking keeps a negative y from sign-extending into the x half. Math.round rounds halves
        // upward, so x = 1.6f and y = -2.5f give 2 and -2.
        return (Math.round(java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or
                (roundedX.toLong() shl 32)
    }

    /**
     * Fills each "%s" in order with the next argument. Leftover arguments are appended in
     * brackets, and leftover placeholders stay as literal text. ("a %s b %s", 1) gives "a 1 b %s",
     * and ("x %s", 1, 2, 3) gives "x 1 [2, 3]". A null template is formatted as "null".
     */
    fun formatMessage(template: String?, vararg args: Any?): String {
        val text = template.toString()
        // The caller's array is updated in place with the string forms.
        val values = args as Array<Any?>
        for (index in values.indices) {
            var arg = values[index]
            if (arg == null) {
                arg = "null"
            } else {
                try {
                    arg = arg.toString()
                } catch (e: Exception) {
                    // A throwing toString is replaced by the class name and identity hash, so one
                    // bad argument cannot fail the whole message. The failure is logged as a
                    // warning.
                    val objectName = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectName", e)
                    arg = "<" + objectName + " threw " + e.javaClass.name + ">"
                }
            }
            values[index] = arg
        }
        // Sized for about 16 characters per argument plus the template.
        val sb = StringBuilder(values.size * 16 + text.length)
        var i1 = 0
        var i2 = 0
        while (i1 < values.size) {
            // The search runs only over the template, after the last placeholder used. Text coming
            // from an argument is never scanned for "%s".
            val index = text.indexOf("%s", i2)
            if (index == -1) {
                break
            }
            sb.append(text, i2, index)
            sb.append(values[i1])
            i1++
            i2 = index + "%s".length
        }
        sb.append(text, i2, text.length)
        if (i1 < values.size) {
            sb.append(" [")
            sb.append(values[i1++])
            while (i1 < values.size) {
                sb.append(", ")
                sb.append(values[i1++])
            }
            sb.append(']')
        }
        return sb.toString()
    }

    /**
     * The message is formatted only when the tag is loggable at DEBUG. key is a format string with
     * default as its single argument.
     */
    fun debugLog(tag: String, key: String, default: Any?) {
        val fullTag = logTag(tag)
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            android.util.Log.d(fullTag, String.format(key, *arrayOf(default)))
        }
    }

    fun errorLog(tag: String, key: String, default: Exception?) {
        val fullTag = logTag(tag)
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            android.util.Log.e(fullTag, key, default)
        }
    }

    /**
     * Returns a new array two longer, with key at i and default at i + 1. [a, b] with i = 1
     * becomes [a, key, default, b]. i must be between 0 and array.size.
     */
    fun insertTwo(array: Array<Any?>, i: Int, key: Any?, default: Any?): Array<Any?> {
        val result = arrayOfNulls<Any>(array.size + 2)
        array.copyInto(result, 0, 0, i)
        array.copyInto(result, i + 2, i, array.size)
        result[i] = key

        result[i + 1] = default

        return result
    }

    /**
     * Returns a copy without the pair at i and i + 1. [a, k, v, b] with i = 1 becomes [a, b]. i +
     * 2 must not exceed the size.
     */
    fun removeTwo(i: Int, key: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any>(key.size - 2)
        key.copyInto(result, 0, 0, i)
        key.copyInto(result, i, i + 2, key.size)
        return result
    }

    /**
     * Returns a copy without the element at i, which must be below arr.size.
     */
    fun removeOne(i: Int, arr: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any>(arr.size - 1)
        arr.copyInto(result, 0, 0, i)
        arr.copyInto(result, i, i + 1, arr.size)
        return result
    }

    /**
     * Without a pending throwable, a failing close propagates. With one, the close failure is
     * attached to it as suppressed, so the first error stays the one reported.
     */
    @JvmStatic
    fun closeSafely(closeable: Closeable?, throwable: Throwable?) {
        if (closeable == null) return
        if (throwable == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (e: Throwable) {
            throwable.addSuppressed(e)
        }
    }

    /**
     * Reads the 5-bit field starting at bit n. i = 416 (0b1_1010_0000) with n = 5 gives 13.
     */
    fun extractBits(i: Int, n: Int): Int {
        return i shr n and 31
    }

    /**
     * Bit 0 of defaultsMask means no name was passed. The scope is then named after its owner
     * (scope.ScopeFactory's createLogger, which builds it).
     */
    @JvmStatic
    fun createLogger(component: SessionContext, name: String?, defaultsMask: Int = 0): ServiceScope {
        var scopeName = name
        if ((defaultsMask and 1) != 0) {
            scopeName = null
        }
        return component.createLogger(scopeName)
    }

    /**
     * Uses the given name as is.
     */
    fun createNamedLogger(component: SessionContext, name: String): ServiceScope {
        return component.createLogger(name)
    }

    /**
     * Each field is optional, and an absent key gives null. An IllegalStateException,
     * NumberFormatException or NullPointerException while reading a value becomes a
     * JsonParseException that keeps the cause.
     */
    fun parseDevice(jsonObject: JsonObject): Device {
        val architecture = try {
            jsonObject.get("architecture")?.asString
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        }
        val brand = try {
            jsonObject.get("brand")?.asString
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        }
        val model = try {
            jsonObject.get("model")?.asString
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        }
        return Device(architecture, brand, model)
    }

    /**
     * Before API 26, Log.isLoggable rejects tags longer than 23 characters, so older devices cut
     * the tag to 23. "TRuntime." uses 9 of them, leaving 14 for the caller's tag.
     */
    fun logTag(tag: String): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        "TRuntime." + tag
    } else {
        val fullTag = "TRuntime." + tag
        if (fullTag.length > 23) fullTag.substring(0, 23) else fullTag
    }
}
