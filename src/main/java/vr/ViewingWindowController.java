package vr;

import android.opengl.GLSurfaceView.Renderer;

import viewing.ViewingCallback;
import geometry.ViewingDirection;
import viewing.ViewingDirectionChange;

/**
 * Controls a viewing direction held as pitch and yaw, with hooks for enabling, locking, rendering
 * and direction-change callbacks.
 */
public interface ViewingWindowController {
    ViewingDirection getDirection();
    boolean isActive();
    boolean isInteractive();

    void setDirection(ViewingDirection direction);

    void setEnabled(boolean enabled);

    void setRenderer(Renderer renderer);

    void setCallback(ViewingCallback callback);
    void setDirectionListener(ViewingDirectionChange listener);
    void setLocked(boolean locked);

    double getPitch();
    double getYaw();

    void setPitch(double pitch);
    void setYaw(double yaw);
}
