/*
 * Applies each emitted max-buffer value to the shared ItemSetRecorder. It sets maxBuffer and
 * maxBufferLimit to the value in microseconds. It then rewrites every item's loading state with
 * that item's resolved byte limit. invoke makes a fresh instance through create that carries the
 * value, and the body never suspends.
 */
package player.buffer;

import app.media2.MediaUtils;
import app.player5.ItemSetRecorder;

public final class MaxBufferCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create; the controller's template instance keeps 0.0.
     */
    public double value;
    public final BufferSettingsController controller;

    public MaxBufferCollector(BufferSettingsController bufferSettingsController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = bufferSettingsController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        MaxBufferCollector collector = new MaxBufferCollector(this.controller, continuation);
        collector.value = ((Number) value).doubleValue();
        return collector;
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        double value = ((Number) argument).doubleValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        MaxBufferCollector continuation2 = (MaxBufferCollector) create(Double.valueOf(value), continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        double value = this.value;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(result);
        BufferSettingsController owner = this.controller;
        ItemSetRecorder recorder = owner.settings;
        // Both fields receive the same converted value, so they are equal after every emission.
        recorder.maxBuffer = MediaUtils.secondsToMicros(value);
        recorder.maxBufferLimit = MediaUtils.secondsToMicros(value);
        // This pass matches TrackBufferUpdater: each item's loading state is reset to the resolved
        // limit, not loading (the load control applies it on its next call).
        for (Object item : (Iterable) recorder.items) {
            androidx.media3.exoplayer.analytics.PlayerId track = (androidx.media3.exoplayer.analytics.PlayerId) item;
            // A missing or unset (-1) per-type limit falls back to the default; an unset default falls back to 13107200.
            Integer limitByType = (Integer) recorder.limits.get(track.name);
            int resolvedLimit;
            // Example: limits maps this name to -1 and defaultLimit is 5000000, so the result is
            // 5000000; with no entry and defaultLimit -1, it becomes 13107200.
            if (limitByType != null && limitByType.intValue() != -1) {
                resolvedLimit = limitByType.intValue();
            } else {
                resolvedLimit = recorder.defaultLimit;
            }
            if (resolvedLimit == -1) {
                resolvedLimit = 13107200;
            }
            // Runs for every item on each emission, even when the resolved limit has not changed.
            recorder.states.put(track, resolvedLimit);
        }
        return kotlin.Unit.INSTANCE;
    }
}
