/*
 * Lets a caller read the current FrameState and reset it.
 */
package metrics;

public interface FrameStateListener {
    FrameState getState();
    void reset();
}
