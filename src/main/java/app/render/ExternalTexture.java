/*
 * Holds an external GL texture, its SurfaceTexture and transform matrix, and sets a volatile flag
 * whenever that SurfaceTexture reports a new frame.
 */
package app.render;

import android.graphics.SurfaceTexture;

public final class ExternalTexture implements SurfaceTexture.OnFrameAvailableListener {
    public volatile boolean frameAvailable;
    public float[] transformMatrix; // Initialized in onSurfaceCreated
    public int textureId; // Initialized in onSurfaceCreated
    public SurfaceTexture surfaceTexture; // Initialized in onSurfaceCreated

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.frameAvailable = true;
    }
}
