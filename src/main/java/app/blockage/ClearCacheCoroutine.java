/*
 * Coroutine body that empties a Cache when it runs. invoke builds a fresh instance bound to the
 * same cache through create, then runs invokeSuspend once. invokeSuspend clears the cache and
 * finishes with Unit without ever suspending.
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

public final class ClearCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Cache cache;

    public ClearCacheCoroutine(Cache cache, Continuation completion) {
        super(2, completion);
        this.cache = cache;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ClearCacheCoroutine(cache, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearCacheCoroutine) this.create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before the cache is touched, so a
        // failed resume never clears it.
        ResultKt.throwOnFailure(result);
        Cache.clear(cache);
        return Unit.INSTANCE;
    }
}
