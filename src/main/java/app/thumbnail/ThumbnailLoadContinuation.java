package app.thumbnail;

import kotlinx.coroutines.CoroutineScope;

import android.net.Uri;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body with two arguments that hands ErrorEvent, built for this config and URI, to
 * async in the captured scope.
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
        // The Deferred of async is returned directly, and this body never suspends on its own.
        return kotlinx.coroutines.BuildersKt.async(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ErrorEvent(this.config, this.uri, null));
    }
}
