package serialization

import Xh.c_2

/**
 * Returns the same serializer whatever the type arguments; equality and hashing follow that
 * serializer.
 */
class FixedSerializerProvider(val serializer: c_2<*>) : SerializerProvider() {
    override fun serializerFor(typeArguments: List<c_2<*>>): c_2<*> {
        return serializer
    }

    override fun equals(other: Any?): Boolean {
        return other is FixedSerializerProvider && other.serializer == serializer
    }

    override fun hashCode() = serializer.hashCode()
}
