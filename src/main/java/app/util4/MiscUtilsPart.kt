/*
 * Holds argument, state and index checks that throw IllegalArgumentException,
 * IllegalStateException, IndexOutOfBoundsException, NullPointerException or ArithmeticException,
 * and builds their messages with Strings.lenientFormat only when a check fails. It also holds
 * small stream, string, array and float-packing helpers, and one mapping from an internal ad item
 * to the player's AdItem. The members keep no state. The only calls between them are from the
 * position-index checks to checkIndexMessage, which supplies the wording for those checks.
 */
package app.util4

import ads.model.AdClient
import ads.model.AdItem
import ads.model.AdSource
import ads.model2.Bitmovin
import ads.model2.Ima
import ads.model2.InternalAdItem
import ads.model2.LabeledItem
import ads.model2.Offset
import ads.model2.Progressive
import com.google.common.base.Strings
import kotlin.time.DurationUnit
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Helpers called as MiscUtils.x(...): argument, state and index checks, streams and byte helpers.
 */
object MiscUtils {
    @JvmStatic
    fun checkState(message: String?, condition: Boolean) {
        // A null message becomes the text "null", because Kotlin's toString on a null reference
        // returns that string.
        if (!condition) {
            throw IllegalStateException(message.toString())
        }
    }

    @JvmStatic
    fun checkState(condition: Boolean) {
        if (!condition) {
            throw IllegalStateException()
        }
    }

    @Throws(IOException::class)
    @JvmStatic
    fun copyStream(stream: InputStream, output: ByteArrayOutputStream) {
        // Reads in 8192-byte chunks until read returns -1 at end of stream, and a read of 0 bytes
        // just loops again. The input is not closed here, so the caller must close it.
        val buffer = ByteArray(8192)
        var read = stream.read(buffer)
        while (read >= 0) {
            output.write(buffer, 0, read)
            read = stream.read(buffer)
        }
    }

    @JvmStatic
    fun interleave(first: String, second: String): String {
        // first must be the same length as second or exactly one character longer. For example,
        // "ace" and "bd" give "abcde", while "a" and "bcd" (difference -2) throw.
        val difference = first.length - second.length
        if (difference < 0 || difference > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val builder = StringBuilder(first.length + second.length)
        for (index in 0 until first.length) {
            builder.append(first[index])
            // This guard matters only on the last step when first is the longer string, because
            // second has no character at that index.
            if (second.length > index) {
                builder.append(second[index])
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun fillNulls(os: Array<Any?>, start: Int, end: Int) {
        // Clears the half-open range from start until end. When start >= end nothing happens, and
        // an index outside the array throws ArrayIndexOutOfBoundsException.
        for (index in start until end) {
            os[index] = null
        }
    }

    /** Packs two floats into one long, the first in the high 32 bits. */
    @JvmStatic
    fun packFloats(first: Float, second: Float): Long {
        val high = first.toRawBits().toLong()
        // The mask is needed because toLong sign-extends. For second = -1.0f the raw bits
        // 0xBF800000 would become 0xFFFFFFFFBF800000 and overwrite first in the high half. The
        // sign-extended bits of high are shifted out, so high needs no mask.
        return second.toRawBits().toLong() and 0xffffffffL or (high shl 32)
    }

    @JvmStatic
    fun rangeEquals(os: Array<Any?>, offset: Int, length: Int, list: List<*>): Boolean {
        // A list that is longer or shorter than the range is never equal, and this is decided
        // before any element is read.
        if (length != list.size) {
            return false
        }
        for (index in 0 until length) {
            // Elements are compared with equals, so two null slots match. An offset + length past
            // the array end throws ArrayIndexOutOfBoundsException.
            if (os[offset + index] != list[index]) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun checkIndexMessage(index: Int, size: Int, description: String): String {
        // The wording assumes the index has already failed a check, so a non-negative index is
        // reported as past size. For example, index 7 with size 5 gives "index (7) must not be
        // greater than size (5)".
        return if (index < 0) {
            Strings.lenientFormat("%s (%s) must not be negative", description, index)
        } else {
            // A negative size makes the check itself invalid, so it fails with
            // IllegalArgumentException instead of producing an index message.
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            Strings.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size)
        }
    }

    @JvmStatic
    fun checkArgument(first: Int, second: Int, message: String, condition: Boolean) {
        if (!condition) {
            // lenientFormat fills each %s in order and appends any leftover arguments in square
            // brackets, so a message with fewer placeholders still shows both values.
            throw IllegalArgumentException(Strings.lenientFormat(message, first, second))
        }
    }

    @JvmStatic
    fun checkArgument(first: Long, second: Long, message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(Strings.lenientFormat(message, first, second))
        }
    }

    @JvmStatic
    fun checkArgument(value: Long, message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(Strings.lenientFormat(message, value))
        }
    }

    @JvmStatic
    fun checkArgument(message: String?, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message.toString())
        }
    }

    @JvmStatic
    fun checkArgument(message: String, condition: Boolean, value: Int) {
        if (!condition) {
            throw IllegalArgumentException(Strings.lenientFormat(message, value))
        }
    }

    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkArgument(condition: Boolean, message: String, comparable: Comparable<*>?) {
        if (!condition) {
            throw IllegalArgumentException(Strings.lenientFormat(message, comparable))
        }
    }

    @JvmStatic
    fun checkArgument(condition: Boolean, message: String, first: Any?, comparable: Comparable<*>?) {
        if (!condition) {
            throw IllegalArgumentException(Strings.lenientFormat(message, first, comparable))
        }
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        // Element indexes exclude size. For size 3 the valid range is 0 to 2, and index 3 reports
        // "index (3) must be less than size (3)".
        if (index >= 0 && index < size) {
            return
        }
        throw IndexOutOfBoundsException(
            if (index >= 0) {
                if (size < 0) {
                    // This is thrown while the exception argument is being built, so a negative
                    // size surfaces as IllegalArgumentException rather than
                    // IndexOutOfBoundsException.
                    throw IllegalArgumentException("negative size: $size")
                }
                Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                Strings.lenientFormat("%s (%s) must not be negative", "index", index)
            },
        )
    }

    @JvmStatic
    fun checkNonNegative(value: Long, name: String) {
        if (value < 0L) {
            throw IllegalArgumentException("$name ($value) must be >= 0")
        }
    }

    @JvmStatic
    fun checkNotNull(value: Any?, message: String) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        // Position indexes may equal size, so a size of 3 accepts 0 to 3.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(checkIndexMessage(index, size, "index"))
        }
    }

    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                    } else {
                        checkIndexMessage(end, size, "end index")
                    }
                } else {
                    checkIndexMessage(start, size, "start index")
                },
            )
        }
    }

    @JvmStatic
    fun checkRoundingUnnecessary(condition: Boolean) {
        if (!condition) {
            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
        }
    }

    /**
     * MiscUtils.kt's toPlayerAdConfig (first text on obfuscated types, read as the built ad models):
     * the player-facing AdItem of an ad item, for ads/player/AdErrorEventMapper.java. Bitmovin and IMA
     * sources keep their tag and timeouts; a progressive source and the fourth kind (read as any other
     * labelled source, carried as a Bitmovin tag) get 8 s timeouts; the replace-content duration is
     * the item's in seconds (0 without one), the preload offset its Offset's (0 for BufferReached).
     */
    @JvmStatic
    fun toPlayerAdConfig(config: InternalAdItem): AdItem {
        // Each source maps to one AdSource, in the same order. A source that is not Bitmovin, Ima
        // or Progressive must be a LabeledItem, or the cast throws ClassCastException.
        val adSources = config.sources.map { source ->
            when (source) {
                is Bitmovin -> AdSource(AdClient.Bitmovin, source.tag, source.vastLoadTimeout, source.videoLoadTimeout)
                is Ima -> AdSource(AdClient.Ima, source.tag, source.vastLoadTimeout, source.videoLoadTimeout)
                is Progressive -> AdSource(AdClient.Progressive, source.url, 8.0, 8.0)
                else -> AdSource(AdClient.Bitmovin, (source as LabeledItem).getLabel(), 8.0, 8.0)
            }
        }.toTypedArray()
        val scheduleTime = config.replaceContentDuration.position
        // A 90-second position becomes 90.0.
        val timeOffset = scheduleTime?.toDouble(DurationUnit.SECONDS) ?: 0.0
        val maxDuration = when (val position = config.preloadPolicy) {
            is Offset -> position.offset
            else -> 0.0
        }
        // The preload offset goes into the fourth argument, which is named maxDuration here.
        return AdItem(adSources, config.position, timeOffset, maxDuration)
    }
}
