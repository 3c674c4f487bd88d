/*
 * Four no-argument hooks for frame-monitor events.
 */
package app.perf;

public interface FrameMonitorCallbacks {
    void onTick();

    void onSkip();

    void onReset();

    void onRelease();
}
