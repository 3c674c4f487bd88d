package app.nav

import android.os.Bundle

/**
 * isNullableAllowed tells callers whether null is an accepted value for this type.
 */
abstract class NavType<T : Any?>(public val isNullableAllowed: Boolean) {

    /**
     * Get the value from the bundle via [key]
     */
    public abstract operator fun get(key: String, b: Bundle): T?

    /**
     * Put a value of this type into the bundle via [key].
     */
    public abstract fun put(b: Bundle, key: String, value: T?)

    /**
     * Parse a value of this type from a String.
     *
     * The default implementation ignores the previous [value].
     */
    public open fun parseDefaultValue(value: Any?, name: String): T? {
        // Only the string is forwarded, so subclasses that don't override this never see the
        // previous value.
        return parseDefaultValue(name)
    }

    /**
     * Parse a value of this type from a String.
     */
    public abstract fun parseDefaultValue(value: String): T?

    /**
     * Name of this type.
     */
    public abstract fun getName(): String

    /**
     * Convert a value of this type to a String.
     */
    public open fun valueToString(value: Any?): String {
        // A null value gives "null".
        return value.toString()
    }

    /**
     * Compare two values.
     *
     * Override this method if you want to check values of your custom NavType.
     */
    public open fun valueEquals(a: T?, b: T?): Boolean {
        // Two nulls are equal, and null never equals a non-null value. Arrays compare by identity
        // here, which is why the array types override this.
        return a.equals(b)
    }

    /**
     * Final, so the string form always matches getName().
     */
    final override fun toString(): String {
        return getName()
    }

    public companion object {
        @JvmField
        public val boolType: EndpointDef = EndpointDef(false, 1)
        @JvmField
        public val boolNullableArrayType: NullableEndpointDef = NullableEndpointDef(true, 2)
        @JvmField
        public val boolArrayType: NullableEndpointDef = NullableEndpointDef(true, 3)
        @JvmField
        public val intType: EndpointDef = EndpointDef(false, 2)
        @JvmField
        public val intNullableArrayType: NullableEndpointDef = NullableEndpointDef(true, 4)
        @JvmField
        public val intArrayType: NullableEndpointDef = NullableEndpointDef(true, 7)
        @JvmField
        public val longType: EndpointDef = EndpointDef(false, 3)
        @JvmField
        public val longNullableArrayType: NullableEndpointDef = NullableEndpointDef(true, 5)
        @JvmField
        public val longArrayType: NullableEndpointDef = NullableEndpointDef(true, 6)
        @JvmField
        public val floatType: EndpointDef = EndpointDef(false, 4)
        @JvmField
        public val floatNullableType: NullableEndpointDef = NullableEndpointDef(true, 9)
        @JvmField
        public val stringType: EndpointDef = EndpointDef(false, 0)
        @JvmField
        public val stringNullableType: NullableEndpointDef = NullableEndpointDef(true, 8)
        @JvmField
        public val stringNullableArrayType: NullableEndpointDef = NullableEndpointDef(true, 0)
        @JvmField
        public val stringArrayType: NullableEndpointDef = NullableEndpointDef(true, 1)
        @JvmField
        public val nullableValueType: EndpointDef = EndpointDef(true, 5)
    }
}
