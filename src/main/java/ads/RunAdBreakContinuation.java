/*
 * Holds resumption data for SequentialAdBreakController.runAdBreak, including an iterator field.
 * Resuming stores the value, sets the sign bit of label and re-enters runAdBreak with a null
 * context and this continuation.
 */
package ads;

import ng.ContinuationImpl;

import java.util.Iterator;

public final class RunAdBreakContinuation extends ContinuationImpl {

    public SequentialAdBreakPlaybackState session;
    public AdBreakContext source;
    public Iterator iterator;
    public Object result;
    public int label;
    public final SequentialAdBreakController owner;

    public RunAdBreakContinuation(SequentialAdBreakController _owner, ContinuationImpl completion) {
        super(completion);
        this.owner = _owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runAdBreak(null, this);
    }
}
