/*
 * Coroutine body that clears the Cache held in store. invoke copies that cache into a new instance
 * carrying the given continuation via create, then runs invokeSuspend, which completes in one step
 * with Unit.
 */
package app.blockage;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import storage.Cache;

public final class ClearStoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Cache store;

    public ClearStoreCoroutine(Cache store, Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return new ClearStoreCoroutine(store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, not stored; the new instance receives just the
        // continuation and the existing store.
        return ((ClearStoreCoroutine) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is thrown here first, so Cache.clear runs only on a normal start.
        ResultKt.throwOnFailure(obj);
        Cache.clear(store);
        return Unit.INSTANCE;
    }
}
