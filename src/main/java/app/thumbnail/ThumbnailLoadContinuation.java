package app.thumbnail;

import Nh.CoroutineScope;

import android.net.Uri;


import hg.Unit;

import lg.Continuation;

import mg.CoroutineSingletons;

/**
 * Coroutine body with two arguments that hands ErrorEvent, built for this config and URI, to
 * Nh.A_2.f in the captured scope.
 */
public final class ThumbnailLoadContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ThumbnailSourceConfig config;
    public Object scope;
    public final Uri uri;

    public ThumbnailLoadContinuation(ThumbnailSourceConfig thumbnailSourceConfig, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.config = thumbnailSourceConfig;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ThumbnailLoadContinuation thumbnailLoadContinuation = new ThumbnailLoadContinuation(this.config, this.uri, continuation);
        // The scope passed to create is kept here because invokeSuspend reads it back.
        thumbnailLoadContinuation.scope = obj;
        return thumbnailLoadContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ThumbnailLoadContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The result of A_2.f is returned directly, and this body never suspends on its own.
        return Nh.A_2.f(coroutineScope, null, new ErrorEvent(this.config, this.uri, null), 3);
    }
}
