package serialization

import kotlinx.serialization.KSerializer

/**
 * Gives the serializer of a contextual type for the serializers of its type arguments.
 */
abstract class SerializerProvider {
    abstract fun serializerFor(typeArguments: List<KSerializer<*>>): KSerializer<*>
}
