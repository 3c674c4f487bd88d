/*
 * Does nothing as a ViewingWindowController: every setter and move call is ignored, and the
 * getters return fixed values, null for the direction, false for gyroscope, touch and stereo, and
 * 0 for the change interval and threshold. Because nothing is stored, reading a value right after
 * setting it still returns these fixed values.
 */
package app.vr;

import android.opengl.GLSurfaceView.Renderer;

import vr.ViewingWindowController;

import geometry.ViewingDirection;
import viewing.ViewingDirectionChange;
import viewing.ViewingCallback;

public final class NullPlayer implements ViewingWindowController {
    @Override
    public ViewingDirection getViewingDirection() {
        // Callers that read the direction must handle null.
        return null;
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return false;
    }

    @Override
    public boolean isTouchControlEnabled() {
        return false;
    }

    @Override
    public void setViewingDirection(ViewingDirection direction) {
    }

    @Override
    public boolean isStereo() {
        return false;
    }

    @Override
    public void setStereo(boolean stereo) {
    }

    @Override
    public void setVrRenderer(Renderer renderer) {
    }

    @Override
    public void setGyroscopeEnabled(boolean enabled) {
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        return 0;
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return 0;
    }

    @Override
    public void setTouchControlEnabled(boolean enabled) {
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double value) {
    }

    @Override
    public void setViewingDirectionChangeThreshold(double value) {
    }

    @Override
    public void moveViewingDirection(ViewingDirectionChange change) {
    }

    @Override
    public void setVrListener(ViewingCallback listener) {
    }
}
