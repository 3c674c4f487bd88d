/*
 * One-shot coroutine body launched by BufferSettingsController's constructor. It walks the
 * recorder's items and writes each one's resolved byte limit into the states map.
 * MaxBufferCollector repeats the rule from itemSetProvider inline, so the two must change
 * together. create ignores its argument because no emitted value is involved.
 */
package player.buffer;

import app.player5.ItemSetRecorder;

public final class TrackBufferUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BufferSettingsController controller;

    public TrackBufferUpdater(BufferSettingsController bufferSettingsController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = bufferSettingsController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new TrackBufferUpdater(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        // The argument is cast only to satisfy create, which discards it.
        TrackBufferUpdater continuation = (TrackBufferUpdater) create((kotlinx.coroutines.CoroutineScope) argument, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(result);
        BufferSettingsController owner = this.controller;
        ItemSetRecorder recorder = owner.settings;
        // Each item's loading state is reset to the resolved limit, not loading (the load control
        // applies it on its next call).
        for (Object item : (Iterable) recorder.items) {
            androidx.media3.exoplayer.analytics.PlayerId track = (androidx.media3.exoplayer.analytics.PlayerId) item;
            // Resolved fresh for each item from the current limits map and defaultLimit.
            int resolvedLimit = itemSetProvider(track, recorder);
            recorder.states.put(track, resolvedLimit);
        }
        return kotlin.Unit.INSTANCE;
    }

    // A missing or unset (-1) per-type limit falls back to the default; an unset default falls back to 13107200.
    private static int itemSetProvider(androidx.media3.exoplayer.analytics.PlayerId track, ItemSetRecorder bufferSettings) {
        int limit;
        // Example: limits {video: 2000000} with defaultLimit -1 gives a video item 2000000 and an
        // unlisted audio item 13107200.
        Integer limitByType = (Integer) bufferSettings.limits.get(track.name);
        if (limitByType == null || limitByType.intValue() == -1) {
            limitByType = Integer.valueOf(bufferSettings.defaultLimit);
        }
        // This check sees the possibly substituted default, so it covers both the missing-entry
        // and the -1 paths.
        if (limitByType.intValue() == -1) {
            limit = 13107200;
        } else {
            limit = limitByType.intValue();
        }
        return limit;
    }
}
