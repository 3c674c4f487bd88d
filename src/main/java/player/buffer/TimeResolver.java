/*
 * Converts player times for one stream. addWindowOffset shifts a time by the window start and
 * period position for DASH live streams. resolveTime maps two sentinel long values to the source
 * duration or to null, passing all others through.
 */
package player.buffer;

import app.media.aggregator.TimelineFactory;
import app.media2.MediaUtils;
import app.playback.PlaybackSelectors;
import app.playback.SourceStateStoreWrapper;

public final class TimeResolver {
    public final SourceStateStoreWrapper clock;
    public final String streamId;
    public final TimelineFactory stateSource;

    public TimeResolver(String streamId, SourceStateStoreWrapper sourceStateStoreWrapper, TimelineFactory timelineFactory) {
        streamId.getClass();
        sourceStateStoreWrapper.getClass();
        timelineFactory.getClass();
        this.streamId = streamId;
        this.clock = sourceStateStoreWrapper;
        this.stateSource = timelineFactory;
    }

    public static long addWindowOffset(long time, PlayerInfo playerInfo) {
        if (playerInfo.dashLiveStream) {
            // Example: windowStartTime 5, periodPositionInWindow 2, time 100 gives 5000 + 2000 +
            // 100 = 7100.
            return (playerInfo.windowStartTime * 1000) + (playerInfo.periodPositionInWindow * 1000) + time;
        }
        return time;
    }

    public final Long resolveTime(long time) {
        // Long.MIN_VALUE is replaced by the source duration converted to microseconds, or null
        // when no duration is known.
        if (time == Long.MIN_VALUE) {
            Double durationSeconds = PlaybackSelectors.getDurationSeconds(this.clock.getSourceState());
            if (durationSeconds != null) {
                return Long.valueOf(MediaUtils.secondsToMicros(durationSeconds.doubleValue()));
            }
            return null;
        }
        // Long.MIN_VALUE + 1 yields null; every other value, negatives included, is returned
        // unchanged.
        if (time == -9223372036854775807L) {
            return null;
        }
        return Long.valueOf(time);
    }
}
