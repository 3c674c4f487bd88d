/*
 * Contract for schedulers that are driven by playback positions and seeks and report segments to a
 * listener.
 */
package app.media2;

import kotlin.jvm.functions.Function2;

public interface SegmentScheduler {
    void onPosition(long j);

    void onSeek(long j);

    void pause();

    void reset();

    void resume();

    void setListener(Function2 callableAdapter);
}
