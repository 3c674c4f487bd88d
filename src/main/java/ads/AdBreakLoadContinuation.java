/*
 * Holds resumption data for SequentialAdBreakController.playWithFallback. On resume it records the
 * incoming value, sets the sign bit of state, and calls back into that method with null for the
 * other arguments and this object as the continuation.
 */
package ads;

import app.ads.FailedBeforePlayback;
import app.ads.SuspendLoader;
import ng.ContinuationImpl;

public final class AdBreakLoadContinuation extends ContinuationImpl {
    public SequentialAdBreakController breakHandler;
    public SequentialAdBreakPlaybackState session;
    public FailedBeforePlayback adBreakEntry;
    public SuspendLoader adBreak;
    public Object result;
    public int state;
    public final SequentialAdBreakController owner;

    public AdBreakLoadContinuation(SequentialAdBreakController _owner, ContinuationImpl completion) {
        super(completion);
        this.owner = _owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the top bit and leaves the low bits of state as
        // they were.
        this.state |= Integer.MIN_VALUE;
        return this.owner.playWithFallback(null, null, null, this);
    }
}
