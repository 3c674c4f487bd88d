/*
 * Block that edits DataStore MutablePreferences by storing the boolean given at construction under
 * TweaksConfig.SET_KEY. Each invoke creates a copy carrying the same flag and the preferences to
 * edit. It then runs that copy's body with Unit and returns Unit. The body throws first if it is
 * handed a failed result.
 */
package app.state;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;


import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SetSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object collector;
    public final boolean enabled;

    public SetSuspend(boolean z, Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps enabled, so repeated invocations write the same value; only collector
        // differs between copies.
        SetSuspend setSuspend = new SetSuspend(this.enabled, continuation);
        setSuspend.collector = obj;
        return setSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetSuspend setSuspend = (SetSuspend) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences collector = (MutablePreferences) this.collector;
        TweaksConfig.INSTANCE.getClass();
        // Boolean.valueOf returns the shared TRUE or FALSE instance.
        collector.set(TweaksConfig.SET_KEY, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
