package app.draw;

import android.view.Surface;

/**
 * The owner of the VR renderer's surface: the SurfaceTexture the renderer created, the Surface
 * over it and the renderer (filled by app/render/VideoRenderer.onSurfaceCreated).
 */
public final class DrawBinding {
    public Object surfaceTexture;
    public Surface surface;
    public Object renderer;
}
