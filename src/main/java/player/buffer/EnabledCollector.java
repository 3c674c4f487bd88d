/*
 * Copies each emitted Boolean into the enabled flag of the controller's shared ItemSetRecorder.
 * invoke makes a fresh instance through create that carries the value, then runs its body, which
 * never suspends.
 */
package player.buffer;


public final class EnabledCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create; the template instance built by the controller keeps false.
     */
    public boolean enabled;
    public final BufferSettingsController controller;

    public EnabledCollector(BufferSettingsController bufferSettingsController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = bufferSettingsController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        EnabledCollector collector = new EnabledCollector(this.controller, continuation);
        // A non-Boolean argument throws ClassCastException, and a null one throws
        // NullPointerException on unboxing.
        collector.enabled = ((Boolean) value).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object argument, Object completion) {
        boolean value = ((Boolean) argument).booleanValue();
        EnabledCollector continuation = (EnabledCollector) create(Boolean.valueOf(value), (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean value = this.enabled;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown before the flag is written.
        kotlin.ResultKt.throwOnFailure(result);
        this.controller.settings.enabled = value;
        return kotlin.Unit.INSTANCE;
    }
}
