package app.ads.flow;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.os.SystemClock;
import bridge.JsBridge;
import alsania.SourceResolver;
import media.ads.factory.PlaybackMetadata;
import app.player5.PlaybackController;
import app.player5.PlayerLambda;
import scope.ServiceScope;
import session.SessionContext;
import media.config.PlayerConfig;
import app.playback.SourceStateStoreWrapper;
import scope.ScopeFactory;

import java.util.Objects;

/**
 * Computes time shift values for the current live window.
 */
public final class TimeShiftTracker implements JsBridge {

    public final SourceStateStoreWrapper playerStore;
    public final PlaybackController playheadClock;
    public final SourceResolver sourceRepository;
    public final PlayerConfig config;

    public final ServiceScope scope;

    // Time shift set from outside; compared with the current time shift in getMaxTimeShift.
    public Double lastTimeShift;

    public TimeShiftTracker(SourceStateStoreWrapper playerStore, PlaybackController playheadClock,
                             SourceResolver sourceRepository, SessionContext coroutineContext,
                             PlayerConfig config) {
        this.playerStore = Objects.requireNonNull(playerStore);
        this.playheadClock = Objects.requireNonNull(playheadClock);
        this.sourceRepository = Objects.requireNonNull(sourceRepository);
        this.scope = ScopeFactory.createLogger(Objects.requireNonNull(coroutineContext));
        this.config = Objects.requireNonNull(config);

        // Starts WindowCollector in this tracker's own scope at construction, so cancel() stops
        // it.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WindowCollector(this, null));
    }

    @Override
    public void dispose() {
        // Cancels the scope created in the constructor, which ends the collector launched there.
        CoroutineScopeKt.cancel(scope, null);
    }

    public final Double getTimeShift() {
        // Null when the metadata holds no time shift. computePlaybackTime then uses the live edge
        // instead.
        return playerStore.getSourceState().renditionState.state.getValue().getTargetLatency();
    }

    /**
     * The current window state, if it holds a live window.
     */
    public final LiveWindowInformation getCurrentSample() {
        Object value = playerStore.getSourceState().contentState.state.getValue();
        return value instanceof LiveWindowInformation ? (LiveWindowInformation) value : null;
    }

    /**
     * Position in the window in milliseconds, derived from the clock and the time shift.
     * Without a time shift the suggested live edge of the window is used.
     */
    public final long computePlaybackTime(LiveWindowInformation sample) {
        Double timeShift = getTimeShift();
        if (timeShift == null) {
            return sample.getSuggestedLiveEdgeInWindow();
        }
        Long absoluteOffset = sample.getElapsedRealTimeEpochOffset();
        long wallClockMs;
        if (absoluteOffset != null) {
            // Elapsed realtime does not jump with wall-clock changes. Adding the offset puts it on
            // the epoch timeline in ms.
            wallClockMs = SystemClock.elapsedRealtime() + absoluteOffset;
        } else {
            // No offset known: fall back to the wall clock.
            wallClockMs = System.currentTimeMillis();
        }
        // The time shift is in seconds; convert to ms.
        long shiftMs = (long) (timeShift * 1000);
        // The cast above truncates, so 1.2345 s becomes 1234 ms. Example: wall clock 100000 ms,
        // shift 2.5 s and window start 90000 ms give 7500 ms.
        return wallClockMs - shiftMs - sample.getWindowStartTime();
    }

    /**
     * Distance in seconds between the current playhead time and the position in the window.
     *
     * <p>Returns {@code 0.0} when there is no live window.
     */
    public final double getPlayheadSeconds() {
        LiveWindowInformation sample = getCurrentSample();
        if (sample == null) {
            return 0.0;
        }
        long playbackTimeMs = computePlaybackTime(sample);
        // Reads the current time synchronously through the player lambda. The calling thread
        // blocks until it returns.
        long currentTimeMs = ((Number) playheadClock.runBlocking(new PlayerLambda(playheadClock, 9))).longValue();
        // Example: current 12000 ms and playback 10500 ms give 1.5 s. The result is negative when
        // the playhead is behind.
        return (currentTimeMs - playbackTimeMs) / 1000.0;
    }

    /**
     * The maximum time shift in seconds, or {@code 0.0} when time shift is disabled,
     * there is no live window, or the value exceeds the metadata's maximum.
     */
    public final double getMaxTimeShift() {
        if (!config.getPlaybackConfig().isTimeShiftEnabled()) {
            return 0.0;
        }
        LiveWindowInformation sample = getCurrentSample();
        if (sample == null) {
            return 0.0;
        }
        double minValue;
        Double timeShift = lastTimeShift;
        Double currentShift = getTimeShift();
        if (timeShift != null && currentShift != null) {
            // Correction between the externally set shift and the current one. It stays 0 unless
            // both are present.
            minValue = timeShift - currentShift;
        } else {
            minValue = 0.0;
        }
        // Example: live edge 30000 ms and a correction of 2.0 s give -(30.0 + 2.0) = -32.0.
        double max = -(sample.getSuggestedLiveEdgeInWindow() / 1000.0 + minValue);
        double ceiling = playerStore.getSourceState().renditionState.state.getValue().getLatencyTolerance();
        // A value above the ceiling yields 0.0, not the ceiling. A value equal to it passes
        // through.
        return max > ceiling ? 0.0 : max;
    }
}
