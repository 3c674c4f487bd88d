package ads.player;

public final class AdStateContinuation extends ng.j implements ug.m_2 {
    public Object stateValue;

    public AdStateContinuation(int arity, lg.c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final lg.c_2 create(Object value, lg.c_2 completion) {
        // Each call gets a new instance holding its own value, so separate invocations never share
        // stateValue.
        AdStateContinuation continuation = new AdStateContinuation(2, completion);
        continuation.stateValue = value;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((AdStateContinuation) create((LoadState) value, (lg.c_2) completion)).invokeSuspend(hg.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        LoadState state = (LoadState) this.stateValue;
        mg.a coroutineSingletons = mg.a.COROUTINE_SUSPENDED;
        ComposeHelpersKt.throwIfError(result);
        // True only for DESTROYED, so this predicate matches only once the ad is destroyed.
        return state == LoadState.DESTROYED;
    }
}
