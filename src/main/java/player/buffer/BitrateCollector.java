/*
 * Copies each emitted numeric setting into the bitrate field of the controller's shared
 * ItemSetRecorder, converted by MediaUtils.secondsToMicros. The controller hands observeSetting a
 * template instance with a null continuation. invoke builds a fresh copy through create that
 * carries the value, then runs its body at once.
 */
package player.buffer;

import app.media2.MediaUtils;

public final class BitrateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create; the template built by the controller leaves it at 0.0 and never runs its
     * own body.
     */
    public double value;
    public final BufferSettingsController controller;

    public BitrateCollector(BufferSettingsController bufferSettingsController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = bufferSettingsController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        BitrateCollector collector = new BitrateCollector(this.controller, continuation);
        // Any boxed Number is accepted; a non-numeric argument throws ClassCastException here.
        collector.value = ((Number) value).doubleValue();
        return collector;
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        double value = ((Number) argument).doubleValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        BitrateCollector continuation2 = (BitrateCollector) create(Double.valueOf(value), continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend always returns Unit without suspending, so its result can be dropped.
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        double value = this.value;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown before bitrate is touched.
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.settings.bitrate = MediaUtils.secondsToMicros(value);
        return kotlin.Unit.INSTANCE;
    }
}
