package app.vr

import android.opengl.GLSurfaceView.Renderer as VrRenderer

class VrRendererHolder(renderer: VrRenderer?) {
    /**
     * Every write to renderer goes through this delegate, which calls rendererChangeListener with
     * the old and new renderer.
     */
    val rendererProperty = PropertyDelegate(1, renderer, this)
    var rendererChangeListener: ((VrRenderer?, VrRenderer?) -> Unit)? = null

    var renderer: VrRenderer?
        get() = rendererProperty.getValue(this, this::renderer) as VrRenderer?
        set(value) {
            rendererProperty.setValue(this, this::renderer, value)
        }
}
