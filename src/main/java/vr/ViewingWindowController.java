package vr;

import android.opengl.GLSurfaceView.Renderer;

import viewing.ViewingCallback;
import geometry.ViewingDirection;
import viewing.ViewingDirectionChange;

/**
 * Controls a VR viewing direction, with switches for gyroscope and touch control, the renderer,
 * the direction-change event interval and threshold, relative moves and a listener.
 */
public interface ViewingWindowController {
    ViewingDirection getViewingDirection();
    boolean isGyroscopeEnabled();
    boolean isTouchControlEnabled();
    boolean isStereo();
    void setStereo(boolean stereo);

    void setViewingDirection(ViewingDirection direction);

    void setGyroscopeEnabled(boolean enabled);

    void setVrRenderer(Renderer renderer);

    void setVrListener(ViewingCallback callback);
    void moveViewingDirection(ViewingDirectionChange change);
    void setTouchControlEnabled(boolean enabled);

    double getViewingDirectionChangeEventInterval();
    double getViewingDirectionChangeThreshold();

    void setViewingDirectionChangeEventInterval(double value);
    void setViewingDirectionChangeThreshold(double value);
}
