/*
 * Saves the resumed result, sets the sign bit of resultState and calls DetailUtils.awaitCollect
 * again, passing itself as the continuation.
 */
package ads.player;

import app.util5.DetailUtils;

public final class AdScheduleContinuation extends ng.c_2 {
    public int resultState;
    public Object result;

    public AdScheduleContinuation(lg.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return DetailUtils.awaitCollect(null, this);
    }
}
