/*
 * A suspend lambda that takes a LoadState and returns true only for DESTROYED, so it can serve as
 * a predicate over load-state values.
 */
package ads.player;

import app.util5.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AdStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object stateValue;

    public AdStateContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call gets a new instance of arity 2 holding its own value, so separate invocations
        // never share stateValue.
        AdStateContinuation continuation = new AdStateContinuation(2, completion);
        continuation.stateValue = value;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The body runs at once with Unit as the result; nothing in it suspends.
        return ((AdStateContinuation) create((LoadState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        LoadState state = (LoadState) this.stateValue;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);
        return state == LoadState.DESTROYED;
    }
}
