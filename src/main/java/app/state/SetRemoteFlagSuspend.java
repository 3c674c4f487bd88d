/*
 * Block that edits DataStore MutablePreferences and always sets TweaksConfig.REMOTE_FLAG_KEY to
 * true. invoke calls create, which builds a fresh instance of arity 2 holding the preferences in
 * collector. It then runs that instance's body with Unit. The body writes the flag and finishes
 * without suspending.
 */
package app.state;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;


import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SetRemoteFlagSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to MutablePreferences, so it must hold one.
     */
    public Object collector;

    /**
     * The caller supplies the arity here, while create always passes 2.
     */
    public SetRemoteFlagSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetRemoteFlagSuspend setRemoteFlagSuspend = new SetRemoteFlagSuspend(2, continuation);
        setRemoteFlagSuspend.collector = obj;
        return setRemoteFlagSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetRemoteFlagSuspend setRemoteFlagSuspend = (SetRemoteFlagSuspend) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setRemoteFlagSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences collector = (MutablePreferences) this.collector;
        TweaksConfig.INSTANCE.getClass();
        collector.set(TweaksConfig.REMOTE_FLAG_KEY, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
