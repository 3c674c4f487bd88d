/*
 * Suspend block that creates a new NetworkStateManager for the given Context, and ContextProvider
 * runs it through runBlocking. create makes a fresh copy bound to a new continuation. invoke
 * builds such a copy and runs its body with Unit. invokeSuspend builds the manager without ever
 * suspending.
 */
package app.state;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import android.content.Context;


import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import network.NetworkStateManager;

public final class InitialStateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;

    public InitialStateSuspend(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitialStateSuspend(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast and then dropped by create; only the continuation is passed
        // on to the new copy.
        return ((InitialStateSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        return new NetworkStateManager(this.context);
    }
}
