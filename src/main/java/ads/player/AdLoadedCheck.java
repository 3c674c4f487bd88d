/*
 * Suspend predicate over an ad's LoadState that reports whether loading has settled, either
 * successfully or not.
 */
package ads.player;

import app.ui.screen.AppUtilsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AdLoadedCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object loadState;

    @Override
    public final Continuation create(Object loadState, Continuation completion) {
        // Each call builds a fresh instance holding its own state, so repeated invocations share
        // no input.
        AdLoadedCheck check = new AdLoadedCheck(2, completion);
        check.loadState = loadState;
        return check;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((AdLoadedCheck) create((LoadState) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // True for LOADED and for any state that AppUtilsKt counts as error or destroyed; states
        // outside both give false.
        return Boolean.valueOf(AppUtilsKt.isErrorOrDestroyed((LoadState) loadState) || loadState == LoadState.LOADED);
    }

    public AdLoadedCheck(int arity, Continuation completion) {
        super(arity, completion);
    }
}
