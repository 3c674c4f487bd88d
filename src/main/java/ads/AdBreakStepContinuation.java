/*
 * Holds resumption data for SequentialAdBreakController.startPlayback. Resuming stores the value
 * in result, sets the sign bit of state and re-enters startPlayback with null arguments and this
 * continuation.
 */
package ads;

import ads.model2.PlaylistItem;
import ng.ContinuationImpl;

public final class AdBreakStepContinuation extends ContinuationImpl {

    public int state;
    public PlaylistItem payload;
    public SequentialAdBreakPlaybackState session;
    public Object result;
    public final SequentialAdBreakController owner;

    public AdBreakStepContinuation(SequentialAdBreakController _owner, ContinuationImpl completion) {
        super(completion);
        this.owner = _owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.startPlayback(null, null, this);
    }
}
