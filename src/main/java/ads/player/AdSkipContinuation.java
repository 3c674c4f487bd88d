/*
 * Stores the resumed result in skipResult, sets the sign bit of resultState and calls
 * DetailUtils.awaitState again with itself; skipState is not written here.
 */
package ads.player;

import app.util5.DetailUtils;

public final class AdSkipContinuation extends ng.c_2 {
    public int resultState;
    public Object skipResult;
    public LoadState skipState;

    public AdSkipContinuation(lg.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.skipResult = result;
        this.resultState |= Integer.MIN_VALUE;
        return DetailUtils.awaitState(null, this);
    }
}
