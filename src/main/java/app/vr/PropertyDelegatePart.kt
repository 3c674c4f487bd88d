package app.vr

import ads.player.AdListenerHolder
import android.opengl.GLSurfaceView.Renderer
import android.view.ViewGroup
import app.playback.events.VrStereoChanged
import kotlin.reflect.KProperty

/**
 * The kinds of app/vr/PropertyDelegate.kt (an R8-merged set of observable properties, left out)
 * whose owners build: kind 0, VrSensorControl's stereo flag, kind 1, VrRendererHolder's
 * renderer, and kind 5, AdListenerHolder's ad view group. Same constructors, same order of store and side effect.
 */
class PropertyDelegate(var value: Any?) {
    var kind = 0
    var owner: Any? = null

    constructor(kind: Int, value: Any?, owner: Any?) : this(value) {
        this.kind = kind
        this.owner = owner
    }

    /** A kind 0 stereo flag starts at false. */
    constructor(owner: VrSensorControl) : this(false) {
        this.kind = 0
        this.owner = owner
    }

    fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
        val oldValue = value
        value = newValue
        when (kind) {
            0 -> {
                val isStereo = newValue as Boolean
                // Only a real change is sent to the player's listeners.
                if (oldValue as Boolean != isStereo) {
                    (owner as VrSensorControl).player.dispatchEvent(VrStereoChanged(isStereo))
                }
            }
            1 -> {
                // The change listener runs on every write, even when the same renderer is set again.
                (owner as VrRendererHolder).rendererChangeListener?.invoke(oldValue as Renderer?, newValue as Renderer?)
            }
            5 -> {
                (owner as AdListenerHolder).containerListener?.invoke(oldValue as ViewGroup?, newValue as ViewGroup?)
            }
        }
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
