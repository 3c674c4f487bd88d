package serialization

import Xh.c_2

/**
 * Calls factory on every request; no result is cached here.
 */
class FunctionSerializerProvider(val factory: (typeArguments: List<c_2<*>>) -> c_2<*>) : SerializerProvider() {
    override fun serializerFor(typeArguments: List<c_2<*>>): c_2<*> {
        return factory(typeArguments)
    }
}
