/*
 * Holds the resume result and label for AdBreakController.getPlayableAdBreak. invokeSuspend stores
 * the result, sets the sign bit of label and re-enters that method with a null argument and this
 * continuation.
 */
package app.ads;

import app.coroutines.ContinuationImpl;

public final class PlayableAdBreakContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AdBreakController controller;

    public PlayableAdBreakContinuation(AdBreakController adBreakController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = adBreakController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AdBreakController.getPlayableAdBreak(this.controller, null, this);
    }
}
