/*
 * Acts as an observable property delegate: it stores a value with a kind code and an owner, and
 * setValue reacts to each write according to kind. Kind 4 may reject a write before storing it;
 * kinds 0, 1, 2, 3 and 5 run an owner-specific reaction after the new value is stored. Each cast
 * assumes the owner and value types that match the kind, and throws ClassCastException otherwise.
 */
package app.vr

import ads.player.AdListenerHolder
import android.view.ViewGroup
import app.cast.CastQueueCallback
import app.cast.CurrentItemTracker
import com.bitmovin.player.api.vr.VrRenderer
import events.StereoChangedEvent
import kotlin.reflect.KProperty
import alsania.PlayerSource

class PropertyDelegate(var value: Any?) {
    var kind = 0
    var owner: Any? = null

    constructor(kind: Int, owner: Any?) : this(null as Any?) {
        this.kind = kind
        this.owner = owner
    }

    constructor(kind: Int, value: Any?, owner: Any?) : this(value) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * The stereo delegate starts at false, so the first Boolean comparison in kind 0 has a value
     * to compare against.
     */
    constructor(owner: VrSensorControl) : this(false) {
        this.kind = 0
        this.owner = owner
    }

    /**
     * Kind 3 starts from an empty map, and every write calls the owner's pendingUpdate.
     */
    constructor(owner: CastQueueCallback) : this(emptyMap<Any?, Any?>()) {
        this.kind = 3
        this.owner = owner
    }

    /**
     * The property argument is ignored, so one delegate serves whatever property it is bound to.
     */
    fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
        val oldValue = value
        when (kind) {
            // The throw comes before the assignment, so a rejected write keeps the old value.
            4 -> if ((owner as kh.j).a_6) {
                throw IllegalStateException(
                    "Cannot modify " + "readonly " +
                            "DescriptorRendererOptions"
                )
            }
        }
        value = newValue
        when (kind) {
            0 -> {
                val isStereo = newValue as Boolean
                // Only a real change dispatches StereoChangedEvent; writing the same flag twice is
                // silent.
                if (oldValue as Boolean != isStereo) {
                    val player = (owner as VrSensorControl).player
                    val event = StereoChangedEvent(isStereo)
                    player.dispatchEvent(event)
                }
            }
            1 -> {
                val newRenderer = newValue as VrRenderer?
                val oldRenderer = oldValue as VrRenderer?
                (owner as VrRendererHolder).rendererChangeListener?.invoke(oldRenderer, newRenderer)
            }
            2 -> {
                val newIndex = newValue as Int?
                val oldIndex = oldValue as Int?
                val tracker = owner as CurrentItemTracker
                val connected = (tracker.queue as CastQueueCallback).isConnected()
                // Example: going from index 2 to 3 while connected clears pending, selects the
                // source at 3 and reports its id with the current session id; a null index looks
                // up -1.
                if (oldIndex != newIndex && connected) {
                    tracker.pending = false
                    val index = newIndex ?: -1
                    val item = (tracker.queue as CastQueueCallback).sourceAt(index)
                    val selection = tracker.selection
                    selection.current = item
                    val reporter = selection.reporter
                    reporter.report(reporter.provider.current().session.id, (item as PlayerSource?)?.id)
                } else {
                    // When disconnected, the write is marked pending; when connected with an
                    // unchanged index, pending is cleared.
                    tracker.pending = !connected
                }
            }
            3 -> {
                (owner as CastQueueCallback).pendingUpdate?.invoke()
            }
            5 -> {
                val newGroup = newValue as ViewGroup?
                val oldGroup = oldValue as ViewGroup?
                (owner as AdListenerHolder).containerListener?.invoke(oldGroup, newGroup)
            }
        }
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
