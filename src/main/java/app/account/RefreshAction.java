/*
 * Suspend body that stops the player on a VideoBannerViewModel. create builds a new instance for
 * the given continuation. invoke calls create with the scope and continuation and then runs the
 * body at once, which returns Unit without suspending.
 */
package app.account;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoBannerViewModel owner;

    public RefreshAction(VideoBannerViewModel videoBannerViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = videoBannerViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new app.account.RefreshAction(owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The casts throw ClassCastException unless the arguments are a scope and a continuation;
        // create ignores the scope.
        return ((RefreshAction) this.create(((CoroutineScope) obj), ((Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before stopPlayer runs.
        ResultKt.throwOnFailure(obj);
        this.owner.stopPlayer();
        return Unit.INSTANCE;
    }
}
