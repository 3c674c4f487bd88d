/*
 * Suspend predicate that reports whether a PlayState counts as playing.
 */
package ads.player;

import app.playback2.PlayState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IsPlayingSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object playState;

    @Override
    public final Continuation create(Object playState, Continuation completion) {
        // Each call gets its own instance holding the state, so repeated invocations share no
        // input.
        IsPlayingSuspend result = new IsPlayingSuspend(2, completion);
        result.playState = playState;
        return result;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((IsPlayingSuspend) create((PlayState) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only Play and Playing give true. Every other state, null included, gives false, because
        // the two-item list holds neither.
        return Boolean.valueOf(kotlin.collections.CollectionsKt.listOf(new PlayState[]{PlayState.Play, PlayState.Playing}).contains(playState));
    }

    public IsPlayingSuspend(int arity, Continuation completion) {
        super(arity, completion);
    }
}
