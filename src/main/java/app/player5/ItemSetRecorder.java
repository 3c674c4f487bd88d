package app.player5;

import kotlin.collections.SetsKt;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.Set;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.LoadControl;

import androidx.media3.exoplayer.upstream.DefaultAllocator;

/**
 * Keeps a set of item events in items, typed as Object. Every helper call returns the set to keep,
 * which replaces the field.
 * The buffer settings (player.buffer.BufferSettingsController's collectors write them) change the
 * thresholds at run time: media3 keeps a DefaultLoadControl's thresholds private and fixed, so the
 * calls go to one built with DefaultLoadControl.Builder from the current settings, built again (and
 * every player's loading state reset) when they changed or a reset was asked for in states.
 */
public final class ItemSetRecorder extends DefaultLoadControl {
    public Object items = SetsKt.emptySet();
    public boolean enabled;
    /** Durations in microseconds: maxBuffer the maximum, maxBufferLimit the minimum buffer. */
    public long maxBuffer = DEFAULT_MAX_BUFFER_MS * 1000L;
    public long maxBufferLimit = DEFAULT_MIN_BUFFER_MS * 1000L;
    /** The back buffer, the buffer for playback and the one after a rebuffer, in microseconds. */
    public long targetBuffer = DEFAULT_BACK_BUFFER_DURATION_MS * 1000L;
    public long bitrate = DEFAULT_BUFFER_FOR_PLAYBACK_MS * 1000L;
    public long minBuffer = DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS * 1000L;
    /** Target bytes by player name; media3's builder has no per-player target, so none is set. */
    public final Map<String, Integer> limits = new HashMap<>();
    public int defaultLimit = DEFAULT_TARGET_BUFFER_BYTES;
    /** Players whose loading state is to be reset, with the target bytes resolved for them. */
    public final Map<PlayerId, Integer> states = new ConcurrentHashMap<>();
    private final DefaultAllocator allocator;
    private final boolean prioritizeTime;
    private DefaultLoadControl control;
    private long[] builtFrom;

    private DefaultLoadControl control() {
        long[] settings = {maxBufferLimit, maxBuffer, bitrate, minBuffer, targetBuffer, defaultLimit};
        if (control == null || !Arrays.equals(settings, builtFrom) || !states.isEmpty()) {
            control = new DefaultLoadControl.Builder().setAllocator(allocator)
                    .setBufferDurationsMs((int) (maxBufferLimit / 1000), (int) (maxBuffer / 1000), (int) (bitrate / 1000), (int) (minBuffer / 1000))
                    .setTargetBufferBytes(defaultLimit).setPrioritizeTimeOverSizeThresholds(prioritizeTime).setBackBuffer((int) (targetBuffer / 1000), DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME).build();
            builtFrom = settings;
            states.clear();
            for (Object item : (Set) this.items) {
                control.onPrepared((PlayerId) item);
            }
        }
        return control;
    }

    @Override // playback.OperationBase
    public final void onPrepared(PlayerId item) {
        this.items = SetsKt.plus((Set) this.items, item);
        control().onPrepared(item);
    }

    @Override // playback.OperationBase
    public final void onStopped(PlayerId item) {
        this.items = SetsKt.plus((Set) this.items, item);
        control().onStopped(item);
    }

    @Override // playback.OperationBase
    public final boolean shouldContinueLoading(LoadControl.Parameters event) {
        // Records only when enabled is set and the base class also agrees.
        return this.enabled && control().shouldContinueLoading(event);
    }

    @Override // playback.OperationBase
    public final void onReleased(PlayerId update) {
        control().onReleased(update);
        this.items = SetsKt.minus((Set) this.items, update);
    }

    @Override
    public final void onTracksSelected(LoadControl.Parameters parameters, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        control().onTracksSelected(parameters, trackGroups, trackSelections);
    }

    @Override
    public final boolean shouldStartPlayback(LoadControl.Parameters parameters) {
        return control().shouldStartPlayback(parameters);
    }

    @Override
    public final boolean shouldContinuePreloading(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId, long bufferedDurationUs) {
        return control().shouldContinuePreloading(timeline, mediaPeriodId, bufferedDurationUs);
    }

    @Override
    public final long getBackBufferDurationUs(PlayerId playerId) {
        return control().getBackBufferDurationUs(playerId);
    }

    @Override
    public final boolean retainBackBufferFromKeyframe(PlayerId playerId) {
        return control().retainBackBufferFromKeyframe(playerId);
    }

    public ItemSetRecorder(DefaultAllocator settings, boolean enabled) {
        super(settings, DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS, DEFAULT_BUFFER_FOR_PLAYBACK_MS, DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, DEFAULT_TARGET_BUFFER_BYTES, enabled, DEFAULT_BACK_BUFFER_DURATION_MS, DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME);
        this.allocator = settings;
        this.prioritizeTime = enabled;
    }
}
