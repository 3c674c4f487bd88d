package app.nav

import android.os.Bundle
import java.io.Serializable

class SerializableArrayType
public constructor(valueClass: Class<*>) : NavType<Array<Serializable?>>(isNullableAllowed = true) {

    val arrayClass: Class<*>

    /**
     * Get the value from the bundle via [key]
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(key: String, b: Bundle): Array<Serializable?>? {
        return b[key] as Array<Serializable?>?
    }

    /**
     * Put a value of this type into the bundle via [key].
     *
     * @throws ClassCastException when value type does not match this NavType
     */
    override fun put(b: Bundle, key: String, value: Array<Serializable?>?) {
        arrayClass.cast(value) // check that value is an array
        // Java arrays are Serializable, so the whole array is stored as one serializable value.
        b.putSerializable(key, value as Serializable?)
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
    override fun parseDefaultValue(value: String): Array<Serializable?>? {
        throw UnsupportedOperationException("Arrays don't support default values.")
    }

    override fun equals(any: Any?): Boolean {
        if (this === any) return true

        return any != null && any.javaClass == this.javaClass && arrayClass == (any as SerializableArrayType).arrayClass
    }

    override fun hashCode(): Int {
        return arrayClass.hashCode()
    }

    /**
     * Compare two arrays by content.
     */
    override fun valueEquals(a: Array<Serializable?>?, b: Array<Serializable?>?): Boolean {
        // Elements are compared by content, and two null arrays are equal.
        return a.contentDeepEquals(b)
    }

    init {
        require(Serializable::class.java.isAssignableFrom(valueClass)) {
            "$valueClass does not implement Serializable."
        }
        arrayClass = try {
            // This builds the JVM name of a one-dimensional array of valueClass. For example, it
            // gives "[Ljava.lang.String;" for String.
            Class.forName("[L${valueClass.name};")
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        }
    }
}
