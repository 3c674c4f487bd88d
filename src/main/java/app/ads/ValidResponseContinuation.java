/*
 * Saves the AdItem, resume result and label across suspension of SharedUtils.awaitValidResponse.
 * invokeSuspend records the result, sets the sign bit of label and re-enters that function with
 * null and this continuation.
 */
package app.ads;

import ads.player.AdItem;

import app.continuation.Continuation;
import app.coroutines.ContinuationImpl;
import app.util2.SharedUtils;

public final class ValidResponseContinuation extends ContinuationImpl {
    public AdItem item;
    public Object result;
    public int label;

    public ValidResponseContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SharedUtils.awaitValidResponse(null, this);
    }
}
