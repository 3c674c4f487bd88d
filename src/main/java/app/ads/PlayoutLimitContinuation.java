/*
 * Holds the resume result and label for AdBreakController.resolvePlayoutLimit. invokeSuspend
 * stores the result, sets the sign bit of label and re-enters that method with two null arguments
 * and this continuation.
 */
package app.ads;

import app.coroutines.ContinuationImpl;

public final class PlayoutLimitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AdBreakController controller;

    public PlayoutLimitContinuation(AdBreakController adBreakController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = adBreakController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AdBreakController.resolvePlayoutLimit(this.controller, null, null, this);
    }
}
