/*
 * Builds a new serializer on each request by calling the factory with the given type arguments.
 */
package serialization

import kotlinx.serialization.KSerializer

class FunctionSerializerProvider(val factory: (typeArguments: List<KSerializer<*>>) -> KSerializer<*>) : SerializerProvider() {
    override fun serializerFor(typeArguments: List<KSerializer<*>>): KSerializer<*> {
        return factory(typeArguments)
    }
}
