package app.media2;

import app.analytics2.CallableAdapter;

/**
 * Implemented by SegmentBuffer and by CompositeSegmentScheduler, which forwards every call to
 * several schedulers.
 */
public interface SegmentScheduler {
    void onPosition(long j);

    void onSeek(long j);

    void pause();

    void reset();

    void resume();

    void setListener(CallableAdapter callableAdapter);
}
