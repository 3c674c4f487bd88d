/*
 * Stores the current renderer in a kind-1 PropertyDelegate, so every assignment, even of the same
 * renderer, calls rendererChangeListener with the old and new values.
 */
package app.vr

import android.opengl.GLSurfaceView.Renderer

class VrRendererHolder(renderer: Renderer?) {
    val rendererProperty = PropertyDelegate(1, renderer, this)
    var rendererChangeListener: ((Renderer?, Renderer?) -> Unit)? = null

    var renderer: Renderer?
        get() = rendererProperty.getValue(this, this::renderer) as Renderer?
        set(value) {
            rendererProperty.setValue(this, this::renderer, value)
        }
}
