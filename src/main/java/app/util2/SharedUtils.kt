/*
 * Provides static helpers for several unrelated jobs, plus an abstract base whose subclasses
 * supply decoding and class-inspection hooks. The focus-search helpers share one rule: a direction
 * constant picks which Rect edges to compare, and any other value throws IllegalArgumentException.
 * Duration helpers pack values into one Long. Nanoseconds are shifted left one bit, and
 * milliseconds are shifted with the low bit set; parseIsoDuration feeds each component through
 * parseLongSaturated and the toDuration* converters. The Gson parsers turn JsonObjects into event
 * entities, and the ID3 converter maps frames recursively. The only shared mutable state is the
 * pair of companion fields that the dynamite class-loader getter fills and caches.
 */
package app.util2

import ads.model2.AdBreakProvider
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.support.v4.media.session.SslParser
import android.util.Log
import android.view.View
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.GraphicsLayerCache
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException
import app.image.StartedObserver
import app.interceptors.Dispatcher
import app.proxy.RangeUtils
import app.ui.screen.DecodedFrame
import app.ui.screen.HttpRequestType
import app.ui.screen.isErrorOrDestroyed
import app.ui.search.FileUtils
import app.ui.search.parseViewport
import app.util4.MiscUtils
import app.util5.DetailUtils
import app.util5.PlayerUtils2
import app.utils.AppUtils
import checks.FailureChecker
import codec.CodecSelector
import codec.DecoderMode
import codec.PerformancePointCompat
import com.bitmovin.media3.datasource.HttpDataSource.InvalidResponseCodeException
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import common.JsonParser
import common.KType
import common.TypeProjection
import common.Variance
import connection.ConnectionParser
import controller.AdController
import crash.report.NdkCrashLog
import decoder.DecodeInput
import descriptors.CheckedValue
import draw.TextLayoutHelper
import enums.Arrays2
import errors.HttpErrorInfo
import events.ActionTarget
import events.CiTest
import events.ContainerEntity
import events.ContextEntity
import events.DisplayEntity
import events.HttpMethodMapper
import events.OsEntity
import events.ResourceEntity
import events.ResourceEntry
import events.ResourceMapper
import format.Format
import format.FormatBuilder
import format.MimeTypes
import frames.BinaryFrameData
import frames.ChapterFrameData
import frames.CommentFrameData
import frames.FrameData
import frames.GeobFrameData
import frames.PictureFrameData
import frames.PrivFrameData
import frames.TableOfContentsFrameData
import frames.TextInformationFrameData
import frames.UrlFrameData
import geometry.OffsetValue
import metadata.id3.AttachedPictureFrame
import metadata.id3.BinaryId3Frame
import metadata.id3.ChapterFrame
import metadata.id3.CommentFrame
import metadata.id3.GeobFrame
import metadata.id3.Id3Frame
import metadata.id3.PrivFrame
import metadata.id3.TableOfContentsFrame
import metadata.id3.TextInformationFrame
import metadata.id3.UrlFrame
import network.NetworkParser
import offsets.Sink
import runtime.RequestDetails
import runtime.RuntimeConfig
import sequences.ScopedHolder
import suspending.CoroutineContinuation
import text.TextDirection
import textfield.LayoutHolder
import textfield.TextLayoutResult
import textinput.TextFieldState
import app.thumbnail2.Thumbnail
import time.Duration
import time.TimeUnit2
import timing.FirstByteParser
import worker.WorkerParser
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * The companion object holds stateless helpers and a few static caches; an instance only adds the
 * abstract hooks and decodeBuffer.
 */
abstract class SharedUtils {
    companion object {
        /**
         * Filled by the dynamiteClassLoader getter; once non-null, the getter returns it without
         * looking at any thread again.
         */
        @JvmField
        var cachedClassLoader: ClassLoader? = null
        /**
         * The thread found or started by the dynamiteClassLoader getter; it stays null until that
         * getter first runs, and after a failed lookup.
         */
        @JvmField
        var dynamiteThread: Thread? = null
        @JvmField
        var imageBitmap: AndroidImageBitmap? = null
        @JvmField
        var graphicsLayerCache: GraphicsLayerCache? = null
        @JvmField
        var textLayoutHelper: TextLayoutHelper? = null

        @JvmStatic
        fun defaultConfig() = RuntimeConfig.DEFAULT

        @JvmStatic
        fun alternateConfig() = RuntimeConfig.ALTERNATE

        /**
         * Turns a glob into an anchored regex: '*' becomes ".*" and '?' becomes "." (one
         * character). For example, "log?.*" becomes "^log.\..*$", which matches "log1.txt" but not
         * "log12.txt".
         */
        @JvmStatic
        fun globToRegex(glob: String): Pattern {
            // 64 is only the starting capacity; the builder grows for longer globs.
            val stringBuilder = StringBuilder(64)
            stringBuilder.append('^')
            for (nextChar in glob) {
                when (nextChar) {
                    '*' -> stringBuilder.append(".*")
                    '?' -> stringBuilder.append('.')
                    '$', '(', ')', '+', '.', '[', '\\', ']', '^', '{', '|', '}' -> {
                        // Only the twelve listed metacharacters are escaped with a backslash;
                        // every other character is appended literally.
                        stringBuilder.append('\\').append(nextChar)
                    }
                    else -> stringBuilder.append(nextChar)
                }
            }
            stringBuilder.append('$')
            return Pattern.compile(stringBuilder.toString())
        }

        @JvmStatic
        fun invariantTypeProjection(kType: KType) = TypeProjection(Variance.INVARIANT, kType)

        /**
         * Returns null when the checker accepts the value, otherwise the checker's description, so
         * a null result means "no failure".
         */
        @JvmStatic
        fun getFailureDescription(checker: FailureChecker, checkedValue: CheckedValue): String? {
            if (checker.check(checkedValue)) return null
            return checker.description
        }

        /**
         * True when the candidate lies ahead of the source in the given direction. Its far edge
         * must be strictly beyond the source's far edge, and its near edge must be beyond the
         * source's near edge or the candidate must sit wholly past it. For FOCUS_UP with source
         * top 100 and bottom 200: a candidate spanning 50..150 passes (200>150, 100>50), while one
         * spanning 120..180 fails on 100>120.
         */
        @JvmStatic
        fun isCandidateInDirection(direction: Int, source: Rect, candidate: Rect) = when (direction) {
            View.FOCUS_UP -> (source.bottom > candidate.bottom || source.top >= candidate.bottom) && source.top > candidate.top
            View.FOCUS_DOWN -> (source.top < candidate.top || source.bottom <= candidate.top) && source.bottom < candidate.bottom
            View.FOCUS_LEFT -> (source.right > candidate.right || source.left >= candidate.right) && source.left > candidate.left
            View.FOCUS_RIGHT -> (source.left < candidate.left || source.right <= candidate.left) && source.right < candidate.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        @JvmStatic
        fun isWebMessageListenerSupported(): Boolean {
            // The loop filters every known WebView feature by the name "WEB_MESSAGE_LISTENER". No
            // match throws RuntimeException. Any match supported by either the framework or the
            // WebView gives true; otherwise the result is false.
            val unmodifiableSet = Collections.unmodifiableSet(WebViewFeature.allFeatures)
            val featureSet = HashSet<WebViewFeatureEntry>()
            unmodifiableSet.forEach { webViewFeatureEntry ->
                if ((webViewFeatureEntry as WebViewFeature).name == "WEB_MESSAGE_LISTENER") {
                    featureSet.add(webViewFeatureEntry)
                }
            }
            if (featureSet.isEmpty()) {
                throw RuntimeException("Unknown feature WEB_MESSAGE_LISTENER")
            }
            for (webViewFeatureEntry in featureSet) {
                val feature = webViewFeatureEntry as WebViewFeature
                if (feature.isSupportedByFramework() || feature.isSupportedByWebView()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createScopedHolder(block: CoroutineContinuation<*>) = ScopedHolder().apply {
            // The new holder is passed twice to PlayerUtils2.createCoroutine together with the
            // block, and the result is stored as its nextStep before the holder is returned.
            nextStep = PlayerUtils2.createCoroutine(this, this, block)
        }

        /**
         * Measures the empty space between the source's leading edge and the candidate's facing
         * edge, floored at 0 so overlapping rects score 0. For FOCUS_DOWN with source bottom 200:
         * a candidate top at 250 gives 50, and a candidate top at 180 gives -20, which becomes 0.
         */
        @JvmStatic
        fun getGapInDirection(direction: Int, source: Rect, candidate: Rect) = when (direction) {
            View.FOCUS_UP -> source.top - candidate.bottom
            View.FOCUS_DOWN -> candidate.top - source.bottom
            View.FOCUS_LEFT -> source.left - candidate.right
            View.FOCUS_RIGHT -> candidate.left - source.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }.coerceAtLeast(0)

        /**
         * Vertical moves compare horizontal centres, and horizontal moves compare vertical
         * centres, using integer halving. For FOCUS_DOWN, a source with left 0 and width 100 has
         * centre 50, and a candidate with left 30 and width 41 has centre 30+20=50, so the result
         * is 0.
         */
        @JvmStatic
        fun getCenterDistanceInDirection(direction: Int, source: Rect, candidate: Rect) = when (direction) {
            View.FOCUS_UP,
            View.FOCUS_DOWN -> {
                val sourceCenter = source.left + (source.width() / 2)
                val candidateCenter = candidate.left + (candidate.width() / 2)
                abs(sourceCenter - candidateCenter)
            }
            View.FOCUS_LEFT,
            View.FOCUS_RIGHT -> {
                val sourceCenter = source.top + (source.height() / 2)
                val candidateCenter = candidate.top + (candidate.height() / 2)
                abs(sourceCenter - candidateCenter)
            }
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        /**
         * Parses a signed decimal Long, but saturates to Long.MIN_VALUE or Long.MAX_VALUE when the
         * digits after the sign and any leading zeros number more than 16. For example,
         * "12345678901234567" (17 digits) returns Long.MAX_VALUE even though it would fit in a
         * Long, while "+000123" parses normally to 123.
         */
        @JvmStatic
        fun parseLongSaturated(s: String): Long {
            val length = s.length
            val start = when (s.firstOrNull()) {
                '+', '-' -> 1
                else -> 0
            }
            // Numbers with more than 16 significant digits are clamped to the Long range.
            if (length - start > 16) {
                // firstNonZero moves forward only while the zeros are contiguous from the start,
                // because it advances only when it equals the current index; it ends at the first
                // significant digit.
                var firstNonZero = start
                var allDigits = true
                for (i in start until length) {
                    when (s[i]) {
                        '0' -> if (firstNonZero == i) firstNonZero++
                        in '1'..'9' -> {}
                        else -> {
                            // A non-digit ends the scan without saturating, so the string falls
                            // through to toLong, which throws NumberFormatException for it.
                            allDigits = false
                            break
                        }
                    }
                }
                // length - firstNonZero is the count of significant digits; saturation needs all
                // characters to be digits and more than 16 of them.
                if (allDigits && length - firstNonZero > 16) {
                    // The sign is read from s[0]; a '+' or no sign at all gives the positive
                    // limit.
                    return if (s[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
                }
            }
            // A leading '+' followed by a digit is stripped before conversion. Anything else,
            // including "" or a bare "+", goes to toLong unchanged and throws
            // NumberFormatException if it is not a valid Long.
            if (s.startsWith("+") && length > 1 && s[1] in '0'..'9') {
                return s.substring(1).toLong()
            }
            return s.toLong()
        }

        @JvmStatic
        fun toDurationFromDouble(d: Double, timeUnit: TimeUnit2): Long {
            // The value is first converted to nanoseconds as a Double; a NaN input, or a
            // conversion that yields NaN, fails the require below with IllegalArgumentException.
            val nanos = AdController.convertDouble(d, timeUnit, TimeUnit2.NANOSECONDS)
            require(!nanos.isNaN()) { "Duration value cannot be NaN." }
            val l = AppUtils.roundDoubleToLong(nanos)
            // This bound is below 2^62, so a nanosecond count inside it survives the left shift in
            // toDurationFromNanos. Larger magnitudes are recomputed in milliseconds and stored
            // with the millisecond encoding.
            return if (l in -4611686018426999999L..4611686018426999999L) {
                toDurationFromNanos(l)
            } else {
                toDurationFromMillis(
                    AppUtils.roundDoubleToLong(
                        AdController.convertDouble(
                            d,
                            timeUnit,
                            TimeUnit2.MILLISECONDS
                        )
                    )
                )
            }
        }

        @JvmStatic
        fun toDurationFromInt(i: Int, timeUnit: TimeUnit2): Long {
            // For units ordered at or below SECONDS, any Int fits in nanoseconds without leaving
            // the encodable range: Int.MAX_VALUE seconds is about 2.15e18 ns, under the 4.6e18
            // bound. Larger units need the range check in toDurationFromLongUnit.
            return if (timeUnit <= TimeUnit2.SECONDS) {
                toDurationFromNanos(AdController.convertLong(i.toLong(), timeUnit, TimeUnit2.NANOSECONDS))
            } else {
                toDurationFromLongUnit(i.toLong(), timeUnit)
            }
        }

        @JvmStatic
        fun toDurationFromLongUnit(l: Long, timeUnit: TimeUnit2): Long {
            // l2 is the nanosecond bound re-expressed in the caller's unit; values within ±l2 can
            // be stored exactly as nanoseconds.
            val l2 = AdController.convertLong(4611686018426999999L, TimeUnit2.NANOSECONDS, timeUnit)
            return if (-l2 <= l && l <= l2) {
                toDurationFromNanos(AdController.convertLong(l, timeUnit, TimeUnit2.NANOSECONDS))
            } else {
                // Out-of-range values are converted to milliseconds with saturation, then clamped
                // to ±(2^62-1). Encoding the largest, (2^62-1)*2+1, gives exactly Long.MAX_VALUE,
                // so the encoding never overflows.
                encodeDurationRaw(
                    RangeUtils.clamp(
                        AdController.convertLongSaturating(
                            l,
                            timeUnit,
                            TimeUnit2.MILLISECONDS
                        ), -4611686018427387903L, 4611686018427387903L
                    )
                )
            }
        }

        // Reuses the context class loader of the shared "GmsDynamite" thread, creating the thread if needed.
        @JvmStatic
        val dynamiteClassLoader: ClassLoader?
            @Synchronized get() {
                // The getter is @Synchronized on the companion, so only one caller runs this at a
                // time. A null loader leaves the cache empty, so later calls reuse the stored
                // thread and read its loader again.
                if (cachedClassLoader == null) {
                    var thread = dynamiteThread
                    if (thread == null) {
                        // The main looper thread's group is the search root; a null group leaves
                        // thread null, and the getter returns null.
                        thread =
                            Looper.getMainLooper().thread.threadGroup?.let { threadGroup ->
                                synchronized(Void::class.java) {
                                    var gmsThread: Thread? = null
                                    try {
                                        // activeGroupCount is only an estimate, and enumerate
                                        // fills the array from index 0.
                                        val activeGroupName = arrayOfNulls<ThreadGroup>(threadGroup.activeGroupCount())
                                        threadGroup.enumerate(activeGroupName)
                                        var dynamiteGroup =
                                            activeGroupName.firstNotNullOfOrNull { group ->
                                                if ("dynamiteLoader" == group!!.name) group else null
                                            }
                                        // When no "dynamiteLoader" group exists among the active
                                        // subgroups, a new one is created as a child of the main
                                        // thread's group.
                                        if (dynamiteGroup == null) dynamiteGroup = ThreadGroup(threadGroup, "dynamiteLoader")
                                        val activeThreadName = arrayOfNulls<Thread>(dynamiteGroup.activeCount())
                                        dynamiteGroup.enumerate(activeThreadName)
                                        gmsThread =
                                                activeThreadName.firstNotNullOfOrNull { candidate ->
                                                    if ("GmsDynamite" == candidate!!.name) candidate else null
                                                }
                                        // A new "GmsDynamite" thread starts only when none is
                                        // already active in the group; its context class loader is
                                        // cleared before start.
                                        if (gmsThread == null) {
                                            gmsThread = GmsDynamiteThread(dynamiteGroup, "GmsDynamite")
                                            gmsThread.contextClassLoader = null
                                            gmsThread.start()
                                        }
                                    } catch (e: SecurityException) {
                                        // After a SecurityException, the value yielded is whatever
                                        // gmsThread held when the exception occurred, possibly
                                        // null.
                                        Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ".plus(e.message))
                                    }
                                    gmsThread
                                }
                            }
                        // The result is stored even when null, and the getter then returns null
                        // without caching a loader.
                        dynamiteThread = thread
                        if (thread == null) return null
                    }
                    // The loader is read while holding the thread's own monitor. A
                    // SecurityException here caches null and logs a warning.
                    synchronized(thread) {
                        cachedClassLoader = try {
                            dynamiteThread!!.contextClassLoader
                        } catch (e: SecurityException) {
                            null.also {
                                Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader ".plus(e.message))
                            }
                        }
                    }
                }
                return cachedClassLoader
            }

        @JvmStatic
        fun toFrameData(frame: Id3Frame): FrameData? {
            if (frame is AttachedPictureFrame) {
                return PictureFrameData(frame.pictureType, frame.mimeType, frame.description, frame.pictureData)
            }
            if (frame is BinaryId3Frame) {
                return BinaryFrameData(frame.id, frame.data)
            }
            if (frame is ChapterFrame) {
                // Sub-frames are read by index; null slots and sub-frames that themselves convert
                // to null are dropped, and the conversion recurses into nested chapters and tables
                // of contents.
                val convertedSubFrames = (0 until frame.subFrames.size)
                    .mapNotNull { frame.subFrames[it] }
                    .mapNotNull { toFrameData(it) }
                    .toTypedArray()
                return ChapterFrameData(
                    frame.chapterId, frame.startTimeMs, frame.endTimeMs, frame.startOffset, frame.endOffset, convertedSubFrames
                )
            }
            if (frame is TableOfContentsFrame) {
                val convertedSubFrames = (0 until frame.subFrames.size)
                    .mapNotNull { frame.subFrames[it] }
                    .mapNotNull { toFrameData(it) }
                    .toTypedArray()
                return TableOfContentsFrameData(frame.elementId, frame.isRoot, frame.isOrdered, frame.children, convertedSubFrames)
            }
            if (frame is CommentFrame) {
                return CommentFrameData(frame.language, frame.description, frame.text)
            }
            if (frame is GeobFrame) {
                return GeobFrameData(frame.mimeType, frame.filename, frame.description, frame.data)
            }
            if (frame is PrivFrame) {
                return PrivFrameData(frame.owner, frame.privateData)
            }
            if (frame is TextInformationFrame) {
                return TextInformationFrameData(frame.id, frame.description, frame.value)
            }
            if (frame is UrlFrame) {
                return UrlFrameData(frame.id, frame.description, frame.url)
            }
            return null
        }

        @JvmStatic
        fun toHttpErrorInfo(exception: Exception): HttpErrorInfo? {
            // Walks the cause chain of the exception. The identity-based set stops the loop if a
            // throwable reappears in a cycle, so a self-referencing cause cannot spin forever.
            val visited = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
            var throwable: Throwable? = exception
            while (throwable != null && visited.add(throwable)) {
                // Only the first InvalidResponseCodeException in the chain is used; a chain
                // without one returns null.
                if (throwable is InvalidResponseCodeException) {
                    val dataSpec = throwable.dataSpec
                    val uriString = dataSpec.uri.toString()
                    val httpMethod = dataSpec.httpMethod
                    val requestDetails = RequestDetails()
                    requestDetails.headers = dataSpec.httpRequestHeaders
                    val url = dataSpec.uri.toString()
                    val headerFields = throwable.headerFields
                    val headers = if (headerFields != null) {
                        // Each multi-valued response header becomes one comma-joined string, and
                        // entries with a null key are dropped. For example, Set-Cookie
                        // ["a=1","b=2"] becomes "a=1,b=2".
                        headerFields.entries.mapNotNull { (key, value) ->
                            if (key != null) Pair(key, value.joinToString(",")) else null
                        }.toMap()
                    } else {
                        emptyMap()
                    }
                    return HttpErrorInfo(requestDetails, url, throwable.responseCode, headers, throwable.responseBody)
                }
                throwable = throwable.cause
            }
            return null
        }

        @JvmStatic
        suspend fun awaitCurrentState(provider: AdBreakProvider): Any? {
            // Suspends in DetailUtils.awaitLoad, then reads the provider's current state value.
            // That value is returned unless the load state counts as error or destroyed, in which
            // case the result is null.
            val loadState = DetailUtils.awaitLoad(provider)
            val value = provider.holder.stateFlow.value
            return if (!isErrorOrDestroyed(loadState)) value else null
        }

        @JvmStatic
        fun nonNullEntries(metadata: HttpRequestType): ArrayList<DecodedFrame> =
            (0 until metadata.entries.size).mapNotNullTo(ArrayList<DecodedFrame>()) { metadata.entries[it] }

        @JvmStatic
        fun parseIsoDuration(value: String): Long {
            val length = value.length
            if (length == 0) throw IllegalArgumentException("The string is empty")
            val firstChar = value[0]
            val start = if (firstChar != '+' && firstChar != '-') 0 else 1
            val isNegative = start > 0 && value.startsWith('-')
            if (length <= start) throw IllegalArgumentException("No components")
            if (value[start] != 'P') throw IllegalArgumentException()
            var index = start + 1
            // A bare "P" (or "+P"/"-P") has no components and is rejected here.
            if (index == length) throw IllegalArgumentException()
            var previousUnit: TimeUnit2? = null
            var result = 0L
            var isTimeSection = false
            while (index < length) {
                if (value[index] == 'T') {
                    // A second 'T', or a 'T' at the very end, throws; otherwise the flag switches
                    // the allowed units to H, M and S.
                    if (isTimeSection || ++index == length) throw IllegalArgumentException()
                    isTimeSection = true
                    continue
                }
                var end = index
                while (end < value.length) {
                    val c = value[end]
                    if ((c < '0' || c > '9') && c !in "+-.") break
                    end++
                }
                val component = value.substring(index, end)
                if (component.isEmpty()) throw IllegalArgumentException()
                // unitIndex is the character just after the numeric run; running off the end means
                // the component has no unit letter.
                val unitIndex = component.length + index
                if (unitIndex < 0 || unitIndex >= value.length) {
                    throw IllegalArgumentException("Missing unit for value " + component)
                }
                val unitChar = value[unitIndex]
                index = unitIndex + 1
                val unit = if (!isTimeSection) {
                    if (unitChar != 'D') {
                        throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                    }
                    TimeUnit2.DAYS
                } else {
                    when (unitChar) {
                        'H' -> TimeUnit2.HOURS
                        'M' -> TimeUnit2.MINUTES
                        'S' -> TimeUnit2.SECONDS
                        else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                    }
                }
                // Units must strictly decrease: repeating a unit or moving to a larger one throws,
                // which relies on TimeUnit2 ordering smaller units first.
                if (previousUnit != null && previousUnit <= unit) {
                    throw IllegalArgumentException("Unexpected order of duration components")
                }
                val dotIndex = component.indexOf('.')
                // Only seconds may carry a fraction, and only with at least one digit before the
                // dot. "1.5S" adds 1 s from "1" plus 0.5 s from ".5". ".5S" or "1.5M" instead
                // reach parseLongSaturated and throw NumberFormatException.
                if (unit == TimeUnit2.SECONDS && dotIndex > 0) {
                    val wholePart = component.substring(0, dotIndex)
                    val withWhole = Duration.plus(result, toDurationFromLongUnit(parseLongSaturated(wholePart), unit))
                    val fractionPart = component.substring(dotIndex)
                    result = Duration.plus(withWhole, toDurationFromDouble(fractionPart.toDouble(), unit))
                } else {
                    result = Duration.plus(result, toDurationFromLongUnit(parseLongSaturated(component), unit))
                }
                previousUnit = unit
            }
            // The sign applies once, to the total, not to each component.
            return if (isNegative) Duration.negate(result) else result
        }

        @JvmStatic
        suspend fun awaitStarted(lifecycle: Lifecycle) {
            // Returns at once in STARTED or RESUMED; otherwise it suspends until the continuation
            // given to StartedObserver is resumed.
            if (lifecycle.currentState >= Lifecycle.State.STARTED) return
            var observer: LifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startedObserver = StartedObserver(continuation)
                    // The observer is recorded before it is registered, so the finally block can
                    // unregister it whether the wait completes, fails or is cancelled.
                    observer = startedObserver
                    lifecycle.addObserver(startedObserver)
                }
            } finally {
                observer?.let { lifecycle.removeObserver(it) }
            }
        }

        @JvmStatic
        fun isBetterCandidate(direction: Int, source: Rect, candidate: Rect, best: Rect): Boolean {
            val candidateOverlaps = overlapsInDirection(direction, source, candidate)
            val bestOverlaps = overlapsInDirection(direction, source, best)
            return if (bestOverlaps || !candidateOverlaps) {
                false
            } else {
                val forward = when (direction) {
                    View.FOCUS_UP -> source.top < best.bottom
                    View.FOCUS_DOWN -> source.bottom > best.top
                    View.FOCUS_LEFT -> source.left < best.right
                    View.FOCUS_RIGHT -> source.right > best.left
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                if (forward) {
                    return true
                } else {
                    if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                        // Worked case for FOCUS_DOWN: source bottom 100, best spanning 150..300,
                        // candidate top 120. Forward is false because 100>150 fails. The gap is 20
                        // and bestDistance is 300-100=200, so 20<200 and the candidate wins.
                        val gap = getGapInDirection(direction, source, candidate)
                        val bestDistance = when (direction) {
                            View.FOCUS_UP -> source.top - best.top
                            View.FOCUS_DOWN -> best.bottom - source.bottom
                            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                        }
                        return gap < bestDistance.coerceAtLeast(1)
                    }
                    return true
                }
            }
        }

        @JvmStatic
        fun overlapsInDirection(direction: Int, source: Rect, candidate: Rect) = when (direction) {
            View.FOCUS_LEFT,
            View.FOCUS_RIGHT -> candidate.bottom >= source.top && candidate.top <= source.bottom
            View.FOCUS_UP,
            View.FOCUS_DOWN -> candidate.right >= source.left && candidate.left <= source.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        // 9205357640488583168L (0x7FC000007FC00000) is the packed unspecified offset.
        @JvmStatic
        fun computeNearestCharCenter(textLayoutResult: TextLayoutResult, state: TextFieldState, layoutHolder: LayoutHolder, size: Long): Long {
            // Returns a packed offset: x as float bits in the high 32 bits and y in the low 32.
            // The point is the cursor's x clamped to its line's horizontal extent, at that line's
            // vertical centre, mapped into the layout holder's coordinate space. Any missing
            // input, or a point too far outside the line, yields the unspecified value instead.
            val position = state.getSelection()
            // Masking with 0x7fffffff7fffffff clears the sign bit of each half, so the unspecified
            // test matches regardless of those bits; empty text also gives the unspecified result.
            if ((position and 0x7fffffff7fffffffL) == 9205357640488583168L || textLayoutResult.getLayoutInput().text.length == 0) {
                return 9205357640488583168L
            }
            val selection = textLayoutResult.getLayoutInput().selection
            val offset = when (state.getDirection()) {
                // The direction picks which half of the packed selection to use as the character
                // offset: the high 32 bits for LTR/RTL, the low 32 for CONTENT. A null direction
                // gives the unspecified result.
                TextDirection.LTR, TextDirection.RTL -> (selection shr 32).toInt()
                TextDirection.CONTENT -> (selection and 0xFFFFFFFFL).toInt()
                null -> return 9205357640488583168L
            }
            val lineLayout = layoutHolder.getLineLayout() ?: return 9205357640488583168L
            val intBitsToFloat = Float.fromBits((position shr 32).toInt())
            val metrics = lineLayout.metrics
            val lineForOffset = metrics.getLineForOffset(offset)
            val lineLeft = lineLayout.getLineLeft(lineForOffset)
            val lineRight = lineLayout.getLineRight(lineForOffset)
            val clampedX =
                RangeUtils.clampFloat(intBitsToFloat, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
            // The high 32 bits of size are read as an integer width, not float bits. With width 20
            // (half 10), a touch at x=105 on a line spanning 0..90 clamps to 90; the miss of 15
            // exceeds 10, so the result is unspecified. A size of 0 skips this test.
            return if (size != 0L && abs(intBitsToFloat - clampedX) > (size shr 32).toInt() / 2) 9205357640488583168L
            else {
                val lineTop = metrics.getLineTop(lineForOffset)
                val centerY = (metrics.getLineBottom(lineForOffset) - lineTop) / 2 + lineTop
                // The y bits are masked to 32 so a negative float's sign extension cannot spill
                // into the x half.
                var result = (centerY.toRawBits().toLong() and 0xFFFFFFFFL) or (clampedX.toRawBits().toLong() shl 32)
                val coordinates = layoutHolder.getCoordinates()
                if (coordinates != null && coordinates.isAttached) {
                    // The offset is first shifted by the coordinates' position in the root, and
                    // then, when both coordinate sets are attached, re-expressed through the
                    // stored coordinates' localPositionOf.
                    result = Sink.translate(result, Dispatcher.positionInRoot(coordinates))
                }
                val textCoordinates = layoutHolder.getCoordinates()
                if (textCoordinates != null && textCoordinates.isAttached) {
                    var localPosition: OffsetValue? = null
                    val rootCoordinates = layoutHolder.coordinatesState.value
                    if (rootCoordinates != null && rootCoordinates.isAttached) {
                        localPosition = OffsetValue(rootCoordinates.localPositionOf(textCoordinates, result))
                    }
                    if (localPosition != null) {
                        result = localPosition.packedValue
                    }
                }
                result
            }
        }

        // Nanosecond durations are stored shifted left by one bit.
        @JvmStatic
        fun toDurationFromNanos(l: Long) = l shl 1

        // Millisecond durations are stored shifted left by one bit with the low bit set.
        @JvmStatic
        fun encodeDurationRaw(l: Long) = (l shl 1) + 1

        /**
         * Milliseconds in [-4611686018426, 4611686018427) are multiplied by 1,000,000 and stored
         * as nanoseconds, which stays under the 2^62 shift bound. Others are clamped and stored in
         * the millisecond encoding. For example, 1000 ms becomes 1e9 ns, encoded as 2e9.
         */
        @JvmStatic
        fun toDurationFromMillis(l: Long) = if (-4611686018426L <= l && l < 4611686018427L) {
            toDurationFromNanos(l * 1_000_000)
        } else {
            encodeDurationRaw(RangeUtils.clamp(l, -4611686018427387903L, 4611686018427387903L))
        }

        @JvmStatic
        fun getAvcPerformanceLevel(secureDecoder: Boolean): Int {
            try {
                val formatBuilder = FormatBuilder()
                formatBuilder.sampleMimeType = MimeTypes.normalizeMimeType("video/avc")
                val format = Format(formatBuilder)
                // normalizeMimeType's result is used only if non-null; a null MIME type skips the
                // query and returns 0.
                if (format.sampleMimeType != null) {
                    val decoderInfos = CodecSelector.getDecoderInfos(DecoderMode.DEFAULT, format, secureDecoder, false)
                    for (i in 0 until decoderInfos.size) {
                        if (decoderInfos[i].capabilities != null) {
                            val videoCapabilities = decoderInfos[i].capabilities.videoCapabilities
                            if (videoCapabilities != null) {
                                val supportedPerformancePoints = videoCapabilities.supportedPerformancePoints
                                if (supportedPerformancePoints != null && !supportedPerformancePoints.isEmpty()) {
                                    PerformancePointCompat.prepare()
                                    val point = PerformancePointCompat.createPerformancePoint()
                                    for (j in 0 until supportedPerformancePoints.size) {
                                        if (supportedPerformancePoints[j].covers(point)) {
                                            return 2
                                        }
                                    }
                                    return 1
                                }
                            }
                        }
                    }
                }
            } catch (e: DecoderQueryException) {
            }
            return 0
        }

        @JvmStatic
        fun parseErrorSignal(jsonString: String): NdkCrashLog {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            // Every field except the start time is required. Gson's get returns null for an absent
            // key, so the accessor then throws NullPointerException, which this method does not
            // wrap.
            val signal = jsonObject.get("signal").asInt
            val timestamp = jsonObject.get("timestamp").asLong
            // The start time is optional: an absent key or an explicit JSON null both give null.
            val timeSinceAppStart = jsonObject.get("time_since_app_start_ms").let {
                if (it != null && it !is JsonNull)
                    it.asLong
                else null
            }
            val signalName = jsonObject.get("signal_name").asString
            val message = jsonObject.get("message").asString
            val stacktrace = jsonObject.get("stacktrace").asString
            return NdkCrashLog(signal, timestamp, timeSinceAppStart, signalName, message, stacktrace)
        }

        @JvmStatic
        fun parseActionTarget(jsonObject: JsonObject): ActionTarget {
            try {
                val selector = jsonObject.get("selector")?.asString
                val width = jsonObject.get("width")?.asLong
                val height = jsonObject.get("height")?.asLong
                return ActionTarget(selector, width, height)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type DdActionTarget", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type DdActionTarget", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type DdActionTarget", e)
            }
        }

        @JvmStatic
        fun parseCiTest(jsonObject: JsonObject): CiTest {
            try {
                // The single field is required; a missing key reaches the NullPointerException
                // branch.
                val testExecutionId = jsonObject.get("test_execution_id").asString
                return CiTest(testExecutionId)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type CiTest", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type CiTest", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type CiTest", e)
            }
        }

        @JvmStatic
        fun parseResource(jsonObject: JsonObject): ResourceEntity {
            try {
                // The method string is matched against the values from Arrays2.values(9) through
                // HttpMethodMapper.jsonValue. An unmatched string makes first throw
                // NoSuchElementException, which is not caught here and propagates as is.
                val method = jsonObject.get("method").asString.let { key ->
                    Arrays2.values(9).first {
                        HttpMethodMapper.jsonValue(it) == key
                    }
                }
                val statusCode = jsonObject.get("status_code").asLong
                val url = jsonObject.get("url").asString
                // The provider is optional and parsed by NetworkParser only when the key exists.
                val provider = jsonObject.get("provider")?.let {
                    NetworkParser.parseProvider(it.asJsonObject)
                }
                return ResourceEntity(method, statusCode, url, provider,)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            }
        }

        @JvmStatic
        fun parseDisplay(jsonObject: JsonObject): DisplayEntity {
            try {
                // The viewport is optional; an absent key yields a DisplayEntity with a null
                // viewport.
                val viewport = jsonObject.get("viewport")?.let {
                    parseViewport(it.asJsonObject)
                }
                return DisplayEntity(viewport,)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Display", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Display", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Display", e)
            }
        }

        @JvmStatic
        fun parseContainer(jsonObject: JsonObject): ContainerEntity {
            try {
                // Both the view object and the source string are required, and the source must
                // match one of the values from Arrays2.values(8).
                val view = AdController.parseView(jsonObject.get("view").asJsonObject)
                val source = jsonObject.get("source").asString.let { key ->
                    Arrays2.values(8).first {
                        ResourceMapper.sourceJsonValue(it) == key
                    }
                }
                return ContainerEntity(view, source,)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Container", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Container", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Container", e)
            }
        }

        @JvmStatic
        fun parseResourceEntry(jsonObject: JsonObject): ResourceEntry {
            try {
                val id = jsonObject.get("id")?.asString
                // The type is required and must match a value from Arrays2.values(11). Method,
                // render-blocking status and delivery type are optional and fall back to 0 when
                // the key is absent. A present but unmatched string still throws
                // NoSuchElementException.
                val type = jsonObject.get("type").asString.let { key ->
                    Arrays2.values(11).first {
                        ResourceMapper.typeJsonValue(it) == key
                    }
                }
                val method =
                    jsonObject.get("method")?.asString?.let { key ->
                        Arrays2.values(9).first {
                            ResourceMapper.methodJsonValue(it) == key
                        }
                    } ?: 0
                val url = jsonObject.get("url").asString
                val statusCode = jsonObject.get("status_code")?.asLong
                val duration = jsonObject.get("duration")?.asLong
                val size = jsonObject.get("size")?.asLong
                val encodedBodySize = jsonObject.get("encoded_body_size")?.asLong
                val decodedBodySize = jsonObject.get("decoded_body_size")?.asLong
                val transferSize = jsonObject.get("transfer_size")?.asLong
                val renderBlockingStatus =
                    jsonObject.get("render_blocking_status")?.asString?.let { key ->
                        Arrays2.values(2).first {
                            ResourceMapper.renderBlockingStatusJsonValue(it) == key
                        }
                    } ?: 0
                // Each nested timing or metadata object is optional and delegated to its own
                // parser only when present.
                val worker = jsonObject.get("worker")?.let {
                    WorkerParser.parseWorker(it.asJsonObject)
                }
                val redirect = jsonObject.get("redirect")?.let {
                    NetworkParser.parseRedirect(it.asJsonObject)
                }
                val dns = jsonObject.get("dns")?.let {
                    WorkerParser.parseDns(it.asJsonObject)
                }
                val connect = jsonObject.get("connect")?.let {
                    ConnectionParser.parseConnect(it.asJsonObject)
                }
                val ssl = jsonObject.get("ssl")?.let {
                    SslParser.parseSsl(it.asJsonObject)
                }
                val firstByte = jsonObject.get("first_byte")?.let {
                    FirstByteParser.parseFirstByte(it.asJsonObject)
                }
                val download = jsonObject.get("download")?.let {
                    FileUtils.parseDownload(it.asJsonObject)
                }
                val protocol = jsonObject.get("protocol")?.asString
                val deliveryType =
                    jsonObject.get("delivery_type")?.asString?.let { key ->
                        Arrays2.values(3).first {
                            ResourceMapper.deliveryTypeJsonValue(it) == key
                        }
                    } ?: 0
                val provider = jsonObject.get("provider")?.let {
                    ConnectionParser.parseProviderEvent(it.asJsonObject)
                }
                val graphql = jsonObject.get("graphql")?.let {
                    AppUtils.parseGraphql(it.asJsonObject)
                }
                return ResourceEntry(
                    id, type, method, url, statusCode, duration, size, encodedBodySize, decodedBodySize, transferSize, renderBlockingStatus, worker,
                    redirect, dns, connect, ssl, firstByte, download, protocol, deliveryType, provider, graphql,
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Resource", e)
            }
        }

        @JvmStatic
        fun parseContext(jsonObject: JsonObject): ContextEntity {
            try {
                // Copies every member, in the object's order, into an insertion-ordered map; the
                // values stay as Gson elements, and an empty object yields an empty map.
                val map = LinkedHashMap<String, Any?>()
                for ((key, value) in jsonObject.entrySet()) {
                    map[key] = value
                }
                return ContextEntity(map,)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Context", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Context", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Context", e)
            }
        }

        @JvmStatic
        fun parseOs(jsonObject: JsonObject): OsEntity {
            try {
                // name, version and version_major are required; build is optional.
                val name = jsonObject.get("name").asString
                val version = jsonObject.get("version").asString
                val build = jsonObject.get("build")?.asString
                val versionMajor = jsonObject.get("version_major").asString
                return OsEntity(name, version, build, versionMajor,)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            }
        }

        @JvmStatic
        fun appendRectFragment(thumbnail: Thumbnail, uri: Uri): Thumbnail {
            val uriString = uri.toString()
            val stringBuilder = StringBuilder(uriString)
            val stringBuilder2 = StringBuilder()
            stringBuilder.append("#")
            val x = thumbnail.x
            if (x != -1) {
                stringBuilder.append("x")
                stringBuilder2.append(x)
            }
            val y = thumbnail.y
            if (y != -1) {
                stringBuilder.append("y")
                if (stringBuilder2.isNotEmpty()) stringBuilder2.append(",")
                stringBuilder2.append(y)
            }
            val width = thumbnail.width
            if (width != -1) {
                stringBuilder.append("w")
                if (stringBuilder2.isNotEmpty()) stringBuilder2.append(",")
                stringBuilder2.append(width)
            }
            val height = thumbnail.height
            if (height != -1) {
                stringBuilder.append("h")
                if (stringBuilder2.isNotEmpty()) stringBuilder2.append(",")
                stringBuilder2.append(height)
            }
            if (stringBuilder2.isNotEmpty()) {
                stringBuilder.append("=")
                stringBuilder.append(stringBuilder2)
            }
            // Returns a new Thumbnail that copies every field from the input except url, which
            // takes the built string, and uri, which takes the argument.
            return Thumbnail(
                width = thumbnail.width,
                height = thumbnail.height,
                url = stringBuilder.toString(),
                start = thumbnail.start,
                end = thumbnail.end,
                x = thumbnail.x,
                y = thumbnail.y,
                uri = uri
            )
        }
    }

    /**
     * Subclasses supply these class-inspection and decoding hooks; decodeBuffer is the only member
     * in this class that calls one of them.
     */
    abstract fun getFieldNames(clazz: Class<*>): Array<String>
    abstract fun findConstructor(clazz: Class<*>): Constructor<*>?
    abstract fun decodeWithBuffer(a: DecodeInput, byteBuffer: ByteBuffer): HttpRequestType?
    abstract fun findAccessor(clazz: Class<*>, field: Field?): Method?
    abstract fun isSupportedClass(clazz: Class<*>): Boolean

    open fun decodeBuffer(decodeInput: DecodeInput): HttpRequestType? {
        val byteBuffer = decodeInput.data
        // checkArgument receives whether the buffer is at position 0, has an accessible backing
        // array, and starts at array offset 0; the buffer then goes unchanged, with decodeInput,
        // to decodeWithBuffer.
        MiscUtils.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        return decodeWithBuffer(decodeInput, byteBuffer)
    }
}
