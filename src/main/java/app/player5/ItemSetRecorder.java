package app.player5;

import kotlin.collections.SetsKt;

import androidx.media3.exoplayer.analytics.PlayerId;

import java.util.Set;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.LoadControl;

import androidx.media3.exoplayer.upstream.DefaultAllocator;

/**
 * Keeps a set of item events in items, typed as Object. Every helper call returns the set to keep,
 * which replaces the field.
 */
public final class ItemSetRecorder extends DefaultLoadControl {
    public Object items;
    public boolean enabled;

    @Override // playback.OperationBase
    public final void onPrepared(PlayerId item) {
        this.items = SetsKt.plus((Set) this.items, item);
        super.onPrepared(item);
    }

    @Override // playback.OperationBase
    public final void onStopped(PlayerId item) {
        this.items = SetsKt.plus((Set) this.items, item);
        super.onStopped(item);
    }

    @Override // playback.OperationBase
    public final boolean shouldContinueLoading(LoadControl.Parameters event) {
        // Records only when enabled is set and the base class also agrees.
        return this.enabled && super.shouldContinueLoading(event);
    }

    @Override // playback.OperationBase
    public final void onReleased(PlayerId update) {
        super.onReleased(update);
        this.items = SetsKt.minus((Set) this.items, update);
    }

    public ItemSetRecorder(DefaultAllocator settings, boolean enabled) {
        super(settings, DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS, DEFAULT_BUFFER_FOR_PLAYBACK_MS, DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, DEFAULT_TARGET_BUFFER_BYTES, enabled, DEFAULT_BACK_BUFFER_DURATION_MS, DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME);
    }
}
