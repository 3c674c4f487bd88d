/*
 * Returns the same serializer whatever type arguments are passed. Two providers are equal, and
 * hash alike, when they wrap equal serializers.
 */
package serialization

import kotlinx.serialization.KSerializer

class FixedSerializerProvider(val serializer: KSerializer<*>) : SerializerProvider() {
    override fun serializerFor(typeArguments: List<KSerializer<*>>): KSerializer<*> {
        return serializer
    }

    override fun equals(other: Any?): Boolean {
        return other is FixedSerializerProvider && other.serializer == serializer
    }

    override fun hashCode() = serializer.hashCode()
}
