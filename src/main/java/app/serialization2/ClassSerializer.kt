/*
 * Binds AbstractAdSerializer to DefaultLinearAd with kind 1, shared through one INSTANCE.
 */
package app.serialization2

import ads.model2.DefaultLinearAd
import kotlin.reflect.KClass

internal class ClassSerializer(kClass: KClass<*>, kind: Int) : AbstractAdSerializer(kClass, kind) {
    companion object {
        val INSTANCE = ClassSerializer(DefaultLinearAd::class, 1)
    }
}
