/*
 * Gathers stateless helpers and one abstract decoding base. The companion converts glob patterns
 * to anchored regexes, clamps oversized decimal strings to the Long range, packs durations with a
 * tag bit, builds a thumbnail's spatial URI fragment and pulls the HTTP status and body out of an
 * exception chain. Its focus helpers share one geometry: isCandidateInDirection filters rectangles
 * lying in a direction, overlapsInDirection and getGapInDirection feed isBetterCandidate, and
 * getCenterDistanceInDirection measures the offset across the move. Each focus helper throws
 * IllegalArgumentException for any direction other than the four View.FOCUS_* values. Subclasses
 * of SharedUtils supply the reflection lookups and the metadata decoding that decodeBuffer
 * delegates to.
 */
package app.util2

import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.media3.common.Metadata
import app.util4.MiscUtils
import androidx.media3.extractor.metadata.MetadataInputBuffer
import app.thumbnail2.Thumbnail
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.regex.Pattern
import kotlin.math.abs

abstract class SharedUtils {
    companion object {
        @JvmField
        var cachedClassLoader: ClassLoader? = null
        @JvmField
        var dynamiteThread: Thread? = null
        /**
         * Anchors the pattern with ^ and $ so the whole input must match; '*' becomes '.*' (any
         * run, including an empty one) and '?' exactly one character. Example: "log-?.*" gives
         * "^log-.\..*$", which matches "log-1.txt" but not "log-12.txt".
         */
        @JvmStatic
        fun globToRegex(glob: String): Pattern {
            val stringBuilder = StringBuilder(64)
            stringBuilder.append('^')
            for (nextChar in glob) {
                when (nextChar) {
                    '*' -> stringBuilder.append(".*")
                    '?' -> stringBuilder.append('.')
                    '$', '(', ')', '+', '.', '[', '\\', ']', '^', '{', '|', '}' -> {
                        // Regex metacharacters are escaped, so a '.' in the glob matches only a
                        // literal dot and '(' opens no group.
                        stringBuilder.append('\\').append(nextChar)
                    }
                    else -> stringBuilder.append(nextChar)
                }
            }
            stringBuilder.append('$')
            return Pattern.compile(stringBuilder.toString())
        }

        /**
         * True when the candidate starts beyond the source's leading edge and its trailing edge is
         * also beyond the source's, or it lies wholly past it. FOCUS_UP with source top 100,
         * bottom 200: a candidate from 50 to 150 passes (200 > 150, 100 > 50), while one from 50
         * to 250 that encloses the source does not.
         */
        @JvmStatic
        fun isCandidateInDirection(direction: Int, source: Rect, candidate: Rect) = when (direction) {
            View.FOCUS_UP -> (source.bottom > candidate.bottom || source.top >= candidate.bottom) && source.top > candidate.top
            View.FOCUS_DOWN -> (source.top < candidate.top || source.bottom <= candidate.top) && source.bottom < candidate.bottom
            View.FOCUS_LEFT -> (source.right > candidate.right || source.left >= candidate.right) && source.left > candidate.left
            View.FOCUS_RIGHT -> (source.left < candidate.left || source.right <= candidate.left) && source.right < candidate.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        /**
         * Distance from the source's leading edge to the candidate's nearest edge, clamped at 0 so
         * overlapping rectangles count as touching. FOCUS_DOWN with source bottom 200: candidate
         * top 230 gives 30, candidate top 180 gives 0.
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
         * Compares centers on the axis across the move: horizontal centers for up/down, vertical
         * ones for left/right. Halves use integer division, so source left 0 width 100 (center 50)
         * and candidate left 120 width 61 (center 150) give 100.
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
         * Returns Long.MIN_VALUE or Long.MAX_VALUE, by the sign, for an all-digit value with more
         * than 16 significant digits, so seventeen nines become Long.MAX_VALUE; anything else goes
         * to toLong, which throws NumberFormatException for an empty string, a bare sign or other
         * characters.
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
                // Leading zeros are skipped so they are not counted: "+00000000000000000012" has
                // 20 digits but only 2 significant ones, and parses to 12.
                var firstNonZero = start
                var allDigits = true
                for (i in start until length) {
                    when (s[i]) {
                        '0' -> if (firstNonZero == i) firstNonZero++
                        in '1'..'9' -> {}
                        else -> {
                            allDigits = false
                            break
                        }
                    }
                }
                if (allDigits && length - firstNonZero > 16) {
                    return if (s[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
                }
            }
            if (s.startsWith("+") && length > 1 && s[1] in '0'..'9') {
                return s.substring(1).toLong()
            }
            return s.toLong()
        }

        /**
         * Returns true only when the candidate overlaps the source across the move and the current
         * best does not. If best does not start beyond the source's leading edge, or the move is
         * horizontal, that is enough; otherwise, for up/down, the candidate's gap must be smaller
         * than the distance to best's far edge (at least 1). FOCUS_DOWN, source bottom 200, best
         * 300..400: a candidate with top 350 wins (150 < 200), one with top 450 loses.
         */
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

        /**
         * Checks whether the spans across the move intersect: vertical spans for left/right,
         * horizontal spans for up/down. Bounds are inclusive, so rectangles sharing only an edge,
         * such as source 100..200 and candidate 200..300, overlap.
         */
        @JvmStatic
        fun overlapsInDirection(direction: Int, source: Rect, candidate: Rect) = when (direction) {
            View.FOCUS_LEFT,
            View.FOCUS_RIGHT -> candidate.bottom >= source.top && candidate.top <= source.bottom
            View.FOCUS_UP,
            View.FOCUS_DOWN -> candidate.right >= source.left && candidate.left <= source.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        // Nanosecond durations are stored shifted left by one bit.
        @JvmStatic
        fun toDurationFromNanos(l: Long) = l shl 1

        // Millisecond durations are stored shifted left by one bit with the low bit set.
        @JvmStatic
        fun encodeDurationRaw(l: Long) = (l shl 1) + 1

        /**
         * Returns a copy carrying the given uri and a text made of that uri plus a fragment naming
         * the set fields, then their values: x 0, y -1, width 160, height 90 gives
         * "uri#xwh=0,160,90". A value of -1 marks a field as absent; with all four absent the text
         * ends in a bare '#'. The other fields are copied unchanged.
         */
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
            return Thumbnail(
                width = thumbnail.width,
                height = thumbnail.height,
                text = stringBuilder.toString(),
                start = thumbnail.start,
                end = thumbnail.end,
                x = thumbnail.x,
                y = thumbnail.y,
                uri = uri
            )
        }

        /**
         * The HTTP answer behind a failed load: the first InvalidResponseCodeException in the cause
         * chain (its body and status), or null if there is none. PlaybackErrorMapper reads it for
         * a source error's deficiency data.
         */
        @JvmStatic
        fun extractHttpErrorInfo(exception: Throwable?): http.HttpErrorInfo? {
            // An identity set stops the walk when the cause chain loops back on itself, so a
            // cyclic chain ends in null instead of an endless loop.
            val visited = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Throwable, Boolean>())
            var throwable: Throwable? = exception
            while (throwable != null && visited.add(throwable)) {
                if (throwable is androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) {
                    // The body bytes are decoded with the platform's default charset.
                    return http.HttpErrorInfo(String(throwable.responseBody), throwable.responseCode)
                }
                throwable = throwable.cause
            }
            return null
        }
    }

    /**
     * Subclasses implement these; decodeWithBuffer receives the buffer that decodeBuffer has
     * checked.
     */
    abstract fun getFieldNames(clazz: Class<*>): Array<String>
    abstract fun findConstructor(clazz: Class<*>): Constructor<*>?
    abstract fun decodeWithBuffer(a: MetadataInputBuffer, byteBuffer: ByteBuffer): Metadata?
    abstract fun findAccessor(clazz: Class<*>, field: Field?): Method?
    abstract fun isSupportedClass(clazz: Class<*>): Boolean

    /**
     * Requires non-null data (!! throws otherwise) and hands MiscUtils.checkArgument a condition
     * that holds only when nothing has been read and the backing array starts at the buffer's
     * first byte, so array index 0 is buffer position 0 in decodeWithBuffer.
     */
    open fun decodeBuffer(decodeInput: MetadataInputBuffer): Metadata? {
        val byteBuffer = decodeInput.data!!
        MiscUtils.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        return decodeWithBuffer(decodeInput, byteBuffer)
    }
}
