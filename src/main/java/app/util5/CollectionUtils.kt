@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util5

import android.os.Parcelable
import android.view.View
import android.view.ViewParent
import androidx.compose.foundation.layout.size
import androidx.navigation.NavType
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import futures.AtomicHolder
import futures.Listeners
import futures.Node
import java.io.EOFException
import java.io.Serializable
import java.util.Collections
import kotlin.collections.builders.ListBuilder
import kotlin.math.max
import kotlin.math.pow
import okio.Buffer

abstract class CollectionUtils {
    abstract fun putNext(
        x: Node,
        y: Node,
    )

    abstract fun putThread(
        x: Node,
        y: Thread,
    )

    abstract fun casListeners(
        testInstanceScope: AtomicHolder,
        expect: Listeners,
        update: Listeners,
    ): Boolean

    abstract fun casValue(
        testInstanceScope: AtomicHolder,
        expect: Any?,
        update: Any?,
    ): Boolean

    abstract fun casWaiters(
        testInstanceScope: AtomicHolder,
        expect: Node,
        update: Node,
    ): Boolean

    abstract fun takeListeners(testInstanceScope: AtomicHolder): Listeners

    abstract fun takeWaiters(testInstanceScope: AtomicHolder): Node

    companion object {
        @JvmStatic
        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        /**
         * A list of two or more elements is returned as the same instance, not a copy, so later
         * changes to it remain visible.
         */
        @JvmStatic
        fun optimizeReadOnlyList(list: List<Any?>): List<Any?> =
            when (list.size) {
                0 -> emptyList()
                1 -> singletonListOf(list[0])
                else -> list
            }

        @JvmStatic
        fun packTextUnit(
            f: Float,
            size: Long,
        ): Long {
            val floatBits = java.lang.Float.floatToRawIntBits(f)

            // The float bits are masked to 32 bits so a negative float's sign extension cannot
            // overwrite the flag bits held in size.
            return size or (floatBits.toLong() and 0xffffffffL)
        }

        /**
         * Parcelable is tested before Serializable because a class may implement both. Enums are
         * tested before Serializable because every enum is Serializable, which means enum arrays
         * fall through to SerializableArrayType. Any other type gives null.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun parseSerializableOrParcelableType(
            type: Class<*>,
            isArrayType: Boolean,
        ): NavType<*>? =
            if (Parcelable::class.java.isAssignableFrom(type)) {
                if (isArrayType) {
                    NavType.ParcelableArrayType(type as Class<Parcelable>)
                } else {
                    NavType.ParcelableType(type as Class<Parcelable>)
                }
            } else if (Enum::class.java.isAssignableFrom(type) && !isArrayType) {
                NavType.EnumType(type as Class<Enum<*>>)
            } else if (Serializable::class.java.isAssignableFrom(type)) {
                if (isArrayType) {
                    NavType.SerializableArrayType(type as Class<Serializable>)
                } else {
                    NavType.SerializableType(type as Class<Serializable>)
                }
            } else {
                null
            }

        /**
         * fromIndex is fixed at 0. A negative toIndex raises IllegalArgumentException, and one
         * above size raises IndexOutOfBoundsException.
         */
        @JvmStatic
        fun rangeCheck(
            size: Int,
            toIndex: Int,
        ) {
            if (toIndex < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun setParentAbsoluteElevation(
            view: View,
            materialShapeDrawable: MaterialShapeDrawable,
        ) {
            // The own view's elevation is excluded. The sum stops at the first parent that is not
            // a View. When the overlay is disabled, the drawable is left unchanged.
            if (materialShapeDrawable.isElevationOverlayEnabled) {
                var z = 0.0f
                var first: ViewParent? = view.parent
                while (first is View) {
                    z += first.elevation
                    first = first.parent
                }
                materialShapeDrawable.parentAbsoluteElevation = z
            }
        }

        @JvmStatic
        fun throwCountOverflow(): Nothing = throw ArithmeticException("Count overflow has happened.")

        @JvmStatic
        fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

        @JvmStatic
        fun toStringAsFixed(decimals: Float): String {
            if (decimals.isNaN()) {
                return "NaN"
            }

            if (decimals.isInfinite()) {
                if (decimals < 0) {
                    return "-Infinity"
                } else {
                    return "Infinity"
                }
            }

            val decimalsToKeep = max(1, 0) // Ensure at least 1 decimal place
            val multiplier = 10.0.pow(decimalsToKeep.toDouble()).toFloat()
            val scaledValue = decimals * multiplier
            // Rounding compares the truncated fraction with 0.5. For example, 1.26 scales to 12.6
            // and becomes 13 / 10 = 1.3. Because toInt truncates toward zero, -1.26 gives -1.2.
            val roundedValue =
                if (scaledValue - scaledValue.toInt() >= 0.5f) {
                    (scaledValue + 1).toInt() / multiplier
                } else {
                    scaledValue.toInt() / multiplier
                }
            // The text comes from Float.toString, so 3f yields "3.0".
            return if (decimalsToKeep > 0) {
                roundedValue.toString()
            } else {
                roundedValue.toInt().toString()
            }
        }

        @JvmStatic
        fun mutableListOfAll(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        /**
         * The list must be sorted ascending under compareValues, which orders null first. When the
         * key is absent, the result is -(insertion point + 1); an empty list gives -1. With
         * duplicates, any matching index may be returned.
         */
        @JvmStatic
        fun binarySearch(list: ArrayList<out Comparable<*>?>, key: Comparable<*>?): Int {
            rangeCheck(list.size, list.size)
            var low = 0
            var high: Int = list.size - 1
            while (low <= high) {
                // ushr keeps the midpoint correct even if low + high overflows Int.
                val mid = (low + high) ushr 1
                val midValNullable: Comparable<*>? = list[mid]
                val cmp = compareValues(midValNullable, key)
                if (cmp < 0) low = mid + 1 else if (cmp > 0) high = mid - 1 else return mid
            }
            return -(low + 1)
        }

        @JvmStatic
        fun build(builder: List<Any?>): List<Any?> = (builder as ListBuilder<Any?>).build()

        /**
         * Any value other than 1 falls back to rounded corners, the same as 0.
         */
        @JvmStatic
        fun createCornerTreatment(state: Int): CornerTreatment =
            when (state) {
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }

        // Returns the index of the next character that is (or, when wsc is set, is not) a date delimiter.
        @JvmStatic
        fun dateCharacterOffset(
            pos: Int,
            limit: Int,
            input: String,
            wsc: Boolean,
        ): Int {
            var i = pos
            while (i < limit) {
                val c = input[i]
                // Digits, ASCII letters, ':', control characters other than tab, and everything
                // from DEL upward count as token characters. Space, tab and all other punctuation
                // delimit tokens.
                val dateCharacter =
                    (c < ' ' && c != '\t') || c >= '\u007f' ||
                        c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                // With wsc false, this stops at the first token character; with wsc true, it stops
                // at the first delimiter. If neither is found, the result is limit.
                if (dateCharacter == !wsc) {
                    return i
                }
                i++
            }
            return limit
        }

        /**
         * Built-in type names are checked first; "reference" is checked only when none of them
         * match. A null or empty name means StringType.
         */
        @JvmStatic
        fun fromArgType(
            graph: String?,
            encodedSubValue: String?,
        ): NavType<*> =
            when (graph) {
                "integer" -> NavType.IntType
                "integer[]" -> NavType.IntArrayType
                "List<Int>" -> NavType.IntListType
                "long" -> NavType.LongType
                "long[]" -> NavType.LongArrayType
                "List<Long>" -> NavType.LongListType
                "boolean" -> NavType.BoolType
                "boolean[]" -> NavType.BoolArrayType
                "List<Boolean>" -> NavType.BoolListType
                "string" -> NavType.StringType
                "string[]" -> NavType.StringArrayType
                "List<String>" -> NavType.StringListType
                "float" -> NavType.FloatType
                "float[]" -> NavType.FloatArrayType
                "List<Float>" -> NavType.FloatListType
                else -> null
            } ?: when (graph) {
                "reference" -> NavType.ReferenceType
                else -> {
                    if (!graph.isNullOrEmpty()) {
                        try {
                            // If navArgument's type didn't provide a package
                            // for a class reference, assume it is in same
                            // package as the graph's
                            var parameterName =
                                if (graph.startsWith(".") && encodedSubValue != null) {
                                    encodedSubValue + graph
                                } else {
                                    graph
                                }
                            val isArray = graph.endsWith("[]")
                            if (isArray) {
                                parameterName = parameterName.substring(0, parameterName.length - 2)
                            }
                            // A missing class is rethrown wrapped in RuntimeException. A class
                            // that is neither Serializable nor Parcelable raises
                            // IllegalArgumentException instead.
                            val cls = Class.forName(parameterName)
                            val classType =
                                parseSerializableOrParcelableType(cls, isArray)
                                    ?: throw IllegalArgumentException(
                                        "$parameterName is not Serializable or Parcelable.",
                                    )
                            classType
                        } catch (e: ClassNotFoundException) {
                            throw RuntimeException(e)
                        }
                    } else {
                        NavType.StringType
                    }
                }
            }

        /**
         * An empty collection gives 0..-1, which iterates zero times.
         */
        @JvmStatic
        fun indices(collection: Collection<*>): IntRange =
            IntRange(0, collection.size - 1)

        /**
         * An empty list gives -1.
         */
        @JvmStatic
        fun getLastIndex(collection: List<*>): Int =
            collection.size - 1

        /**
         * 4294967296 is 1 shl 32, so the upper word holds that bit and the lower word holds the
         * float's raw bits. For example, 16 gives 0x1_4180_0000.
         */
        @JvmStatic
        fun packDoubleAsLong(size: Double): Long = packTextUnit(size.toFloat(), 4294967296L)

        @JvmStatic
        fun packIntAsLong(size: Int): Long = packTextUnit(size.toFloat(), 4294967296L)

        // Checks up to 16 code points of the first 64 bytes for control characters.
        @JvmStatic
        fun isProbablyUtf8(buffer: Buffer): Boolean =
            try {
                val prefix = Buffer()
                val byteCount = buffer.size
                // copyTo leaves the source buffer unread, so the caller can still consume it. An
                // empty buffer yields true.
                buffer.copyTo(prefix, 0L, if (byteCount <= 64L) byteCount else 64L)

                // Sixteen code points take at most 4 bytes each, so the 64-byte cap never splits
                // one of them. EOFException can therefore come only from a buffer that itself ends
                // mid-sequence.
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }

                    val codePoint = prefix.readUtf8CodePoint()
                    // Tab, newline and carriage return are whitespace, so they pass this check.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }

                true
            } catch (_: EOFException) {
                false
            }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> =
            Collections.singletonList(element)

        @JvmStatic
        fun listOfAll(vararg elements: Any?): List<Any?> =
            if (elements.isNotEmpty()) elements.asList() else emptyList()

        /**
         * A null element gives an empty list rather than a list holding null.
         */
        @JvmStatic
        fun listOfNotNullElement(element: Any?): List<Any?> =
            element?.let { singletonListOf(it) } ?: emptyList()
    }
}
