/*
 * Wraps a Boolean in a two-argument suspend lambda that hands the same Boolean back: invoke makes
 * a fresh instance through create, then runs invokeSuspend, which returns the stored flag without
 * ever suspending.
 */
package alsania;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LiveFlagCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;

    public LiveFlagCollector(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LiveFlagCollector liveFlagCollector = new LiveFlagCollector(2, continuation);
        // Unboxes the argument, so a null obj throws NullPointerException here.
        liveFlagCollector.Z$0 = (Boolean) obj;
        return liveFlagCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Boolean flag = (Boolean) obj;
        return ((LiveFlagCollector) create(flag, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean value = this.Z$0;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always passes Unit, so this throws only when the lambda is resumed with a failed
        // Result.
        ResultKt.throwOnFailure(obj);
        return value;
    }
}
