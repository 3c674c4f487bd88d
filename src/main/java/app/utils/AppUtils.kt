package app.utils

import android.content.Context
import androidx.compose.runtime.getValue
import nodes.NodeEvent
import java.lang.reflect.InvocationTargetException
import java.util.Formatter
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong

abstract class AppUtils {
    abstract fun mapEvent(event: NodeEvent): Any?
    abstract fun handleEvent(event: NodeEvent): Boolean

    companion object {
        /**
         * Returns Nothing, so callers can use it after an elvis operator or as a branch of any type.
         */
        @JvmStatic
        fun throwInvalidSavedState(key: String): Nothing =
            throw IllegalArgumentException(
                "No valid saved state was found for the key '$key'. " +
                    "It may be missing, null, or not of the expected type. " +
                    "This can occur if the value was saved with a different type or if " +
                    "the saved state was modified unexpectedly.",
            )

        @JvmStatic
        fun instantiateGlideModule(className: String) {
            val clazz: Class<*> =
                try {
                    Class.forName(className)
                } catch (cnfe: ClassNotFoundException) {
                    throw IllegalArgumentException("Unable to find GlideModule implementation", cnfe)
                }

            val module: Any? =
                try {
                    clazz.getDeclaredConstructor().newInstance()
                } catch (e: InstantiationException) {
                    throwInstantiationException(clazz, e)
                } catch (e: IllegalAccessException) {
                    throwInstantiationException(clazz, e)
                } catch (e: NoSuchMethodException) {
                    throwInstantiationException(clazz, e)
                } catch (e: InvocationTargetException) {
                    throwInstantiationException(clazz, e)
                }

            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }

        /**
         * Returns Nothing, so each catch branch above still fits the type of the try expression.
         */
        @JvmStatic
        fun throwInstantiationException(
            clazz: Class<*>,
            e: ReflectiveOperationException,
        ): Nothing = throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)

        private const val TYPE_DFL8 = 0x64666c38 // dfl8

        private const val TYPE_RAW = 0x72617720 // raw

        private const val TYPE_MESH = 0x6d657368 // mesh

        @JvmStatic
        fun roundDoubleToInt(value: Double): Int = value.roundToInt()

        @JvmStatic
        fun roundFloatToInt(value: Float): Int = value.roundToInt()

        @JvmStatic
        fun roundDoubleToLong(value: Double): Long = value.roundToLong()

        /**
         * length is in seconds, and hours do not wrap: 3725 gives "1:02:05" and 90000 gives "25:00:00".
         */
        @JvmStatic
        fun formatDuration(length: Long): String {
            val sb = StringBuilder()
            val formatter = Formatter(sb, Locale.getDefault())
            val sec = length % 60
            val min = length / 60 % 60
            val hours = length / 3600
            sb.setLength(0)
            return formatter.format("%d:%02d:%02d", hours, min, sec).toString()
        }

        /**
         * Reads attr from the given style resource, not the theme. -1 means the attribute is not defined
         * there.
         */
        @JvmStatic
        fun resolveThemeResourceId(
            context: Context,
            attr: Int,
        ) = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            .run {
                val index = getResourceId(0, -1)
                // The TypedArray must be recycled after use, so the id is read first and returned after
                // recycling.
                recycle()
                index
            }

        @JvmStatic
        fun appendValue(
            appendable: Appendable,
            value: Any?,
            transform: ((Any?) -> CharSequence)?,
        ) {
            if (transform != null) {
                appendable.append(transform(value))
                return
            }
            // A null value with no transform matches CharSequence?, and Appendable.append(null) writes the
            // four characters "null".
            if (value is CharSequence?) {
                appendable.append(value)
                return
            }
            if (value is Char) {
                appendable.append(value)
            } else {
                appendable.append(value.toString())
            }
        }

        @JvmStatic
        fun requireSet(
            clazz: Class<*>,
            component: Any?,
        ) {
            if (component != null) return

            throw IllegalStateException(
                "${clazz.canonicalName} must be set",
            )
        }

        @JvmStatic
        fun checkProvidedNotNull(instance: Any?) {
            if (instance == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

    }
}
