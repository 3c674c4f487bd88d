/*
 * Block that edits DataStore MutablePreferences by writing the flag captured at construction under
 * TweaksConfig.ENABLED_KEY. create copies the flag and keeps the preferences to edit in collector.
 * invoke does the same and then runs the body at once. invokeSuspend performs the write and
 * returns Unit without suspending.
 */
package app.state;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;


import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.datastore.preferences.core.MutablePreferences;

public final class SetEnabledSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the preferences being edited and stays null until create assigns it, so invokeSuspend
     * must run on an instance made by create.
     */
    public Object collector;
    public final boolean enabled;

    public SetEnabledSuspend(boolean z, Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetEnabledSuspend setEnabledSuspend = new SetEnabledSuspend(this.enabled, continuation);
        setEnabledSuspend.collector = obj;
        return setEnabledSuspend;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetEnabledSuspend setEnabledSuspend = (SetEnabledSuspend) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's result is dropped; invoke always returns Unit.
        setEnabledSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences collector = (MutablePreferences) this.collector;
        TweaksConfig.INSTANCE.getClass();
        collector.set(TweaksConfig.ENABLED_KEY, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
