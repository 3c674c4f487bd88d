package app.nav

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class ParcelableType
public constructor(public val valueClass: Class<*>) : NavType<Any>(isNullableAllowed = true) {

    /**
     * Get the value from the bundle via [key]
     */
    override operator fun get(key: String, b: Bundle): Any? {
        return b[key]
    }

    /**
     * Put a value of this type into the bundle via [key].
     *
     * @throws ClassCastException when value type does not match this NavType
     */
    override fun put(b: Bundle, key: String, value: Any?) {
        // Throws ClassCastException for a value of another class. Null passes.
        valueClass.cast(value)
        // A value that is both Parcelable and Serializable is stored as Parcelable. Null is stored
        // through putParcelable.
        if (value != null && value !is Parcelable) {
            if (value is Serializable) {
                b.putSerializable(key, value)
            }
            return
        }
        b.putParcelable(key, value as Parcelable?)
    }

    /**
     * Name of the value class.
     */
    override fun getName(): String {
        return valueClass.name
    }

    /**
     * Parcelables do not support default values.
     */
    override fun parseDefaultValue(value: String): Any? {
        throw UnsupportedOperationException("Parcelables don't support default values.")
    }

    /**
     * Check for equality.
     */
    override fun equals(any: Any?): Boolean {
        if (this === any) return true

        return any != null && any.javaClass == this.javaClass && valueClass == (any as ParcelableType).valueClass
    }

    /**
     * Hash code calculation
     */
    override fun hashCode(): Int {
        return valueClass.hashCode()
    }

    init {
        // Either interface is enough, which is what lets put fall back to putSerializable.
        require(Parcelable::class.java.isAssignableFrom(valueClass) ||
            Serializable::class.java.isAssignableFrom(valueClass)) {
            "$valueClass does not implement Parcelable or Serializable."
        }
    }
}
