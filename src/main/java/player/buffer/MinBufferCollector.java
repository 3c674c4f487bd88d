/*
 * Copies each emitted numeric setting into the minBuffer field of the controller's shared
 * ItemSetRecorder, converted from seconds by MediaUtils.secondsToMicros. invoke makes a fresh
 * instance through create that carries the value, then runs a body that never suspends.
 */
package player.buffer;

import app.media2.MediaUtils;

public final class MinBufferCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create; the template instance the controller builds keeps 0.0.
     */
    public double value;
    public final BufferSettingsController controller;

    public MinBufferCollector(BufferSettingsController bufferSettingsController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = bufferSettingsController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        MinBufferCollector collector = new MinBufferCollector(this.controller, continuation);
        // Any boxed Number is accepted; anything else throws ClassCastException.
        collector.value = ((Number) value).doubleValue();
        return collector;
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        double value = ((Number) argument).doubleValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        MinBufferCollector continuation2 = (MinBufferCollector) create(Double.valueOf(value), continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        double value = this.value;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown before minBuffer changes.
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.settings.minBuffer = MediaUtils.secondsToMicros(value);
        return kotlin.Unit.INSTANCE;
    }
}
