package app.media.aggregator;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

import source.config.SourceOptions;
import source.config.SourceType;

/**
 * The source factory's timeline service: gives each timeline a source reports the start position
 * its SourceOptions ask for. The start offset (seconds) counts from the window's start, or back from
 * its end when the timeline reference is End, kept inside the window. Without an offset, or for a
 * window of unknown duration, the timeline passes unchanged.
 */
public final class FactoryEventDispatcher {

    public Timeline applyStartOffset(Timeline timeline, SourceOptions options) {
        Double startOffset = options != null ? options.getStartOffset() : null;
        if (startOffset == null) {
            return timeline;
        }
        boolean fromEnd = options.getStartOffsetTimelineReference() == SourceType.End;
        long offsetUs = (long) (startOffset * 1_000_000.0);
        return new ForwardingTimeline(timeline) {
            @Override
            public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
                timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
                if (window.durationUs == C.TIME_UNSET) {
                    return window;
                }
                long positionUs = fromEnd ? window.durationUs - offsetUs : offsetUs;
                window.defaultPositionUs = Math.max(0, Math.min(positionUs, window.durationUs));
                return window;
            }
        };
    }
}
