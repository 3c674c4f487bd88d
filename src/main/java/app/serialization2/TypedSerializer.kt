/*
 * Subclass of AbstractAdSerializer that exposes one shared INSTANCE, built for h8.m_2 with kind 1.
 */
package app.serialization2

import kotlin.reflect.KClass

class TypedSerializer(type: KClass<*>, kind: Int) : AbstractAdSerializer(type, kind) {
    companion object {
        val INSTANCE = TypedSerializer(h8.m_2::class, 1)
    }
}
