package app.property

import alsania.CastPlayerContract
import app.cast.CastQueueCallback
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * CastQueueCallback's source-to-cast-id mapping (kind 3 of the merged app/vr/PropertyDelegate,
 * left out): it starts as an empty map, and every write, whatever the value, runs the callback's
 * pending update after the new map is stored.
 */
class SynchronizedProperty(private val owner: CastQueueCallback) :
    ObservableProperty<Map<CastPlayerContract, Int>>(emptyMap()) {
    override fun afterChange(property: KProperty<*>, oldValue: Map<CastPlayerContract, Int>, newValue: Map<CastPlayerContract, Int>) {
        owner.pendingUpdate?.invoke()
    }
}
