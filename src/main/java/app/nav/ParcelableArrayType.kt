package app.nav

import android.os.Bundle
import android.os.Parcelable

/**
 * The element class must implement Parcelable, or construction fails with
 * IllegalArgumentException.
 */
class ParcelableArrayType(
    valueClass: Class<*>
) : NavType<Array<Parcelable>>(isNullableAllowed = true) {

    val arrayClass: Class<*>

    /**
     * Get the value from the bundle via [key]
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun get(key: String, b: Bundle): Array<Parcelable>? {
        return b[key] as Array<Parcelable>?
    }

    /**
     * Put a value of this type into the bundle via [key].
     *
     * @throws ClassCastException when value type does not match this NavType
     */
    override fun put(b: Bundle, key: String, value: Array<Parcelable>?) {
        // A null value passes the cast and is stored as null.
        arrayClass.cast(value) // check that value is an array
        @Suppress("UNCHECKED_CAST")
        b.putParcelableArray(key, value as Array<out Parcelable>?)
    }

    /**
     * Name of the array class.
     */
    override fun getName(): String {
        return arrayClass.name
    }

    /**
     * Arrays do not support default values.
     */
    override fun parseDefaultValue(value: String): Array<Parcelable>? {
        throw UnsupportedOperationException("Arrays don't support default values.")
    }

    override fun equals(any: Any?): Boolean {
        if (this === any) return true

        // Equality depends only on the array class, matching hashCode. Two instances built for the
        // same element class are therefore equal.
        return any != null && any.javaClass == this.javaClass && arrayClass == (any as ParcelableArrayType).arrayClass
    }

    override fun hashCode(): Int {
        return arrayClass.hashCode()
    }

    /**
     * Compare two arrays by content.
     */
    override fun valueEquals(a: Array<Parcelable>?, b: Array<Parcelable>?): Boolean {
        // Elements are compared by content, including nested arrays. Two null arrays are equal.
        return a.contentDeepEquals(b)
    }

    init {
        require(Parcelable::class.java.isAssignableFrom(valueClass)) { "$valueClass does not implement Parcelable." }
        arrayClass = try {
            // "[L" + name + ";" is the JVM name of a one-dimensional array of that class. For
            // example, it gives "[Landroid.os.Bundle;" for Bundle.
            Class.forName("[L${valueClass.name};")
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        }
    }
}
