/*
 * Resume frame for SyncController.observeState: each resume stores the incoming value in result,
 * sets the top bit of label, and calls observeState again with this frame.
 */
package ads.coroutines;

import app.coroutines.impl.ContinuationFrame;

import app.coroutines.state.CoroutineSingletons;

public final class ProcessingContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public final SyncController owner;

    public ProcessingContinuation(SyncController syncController, ContinuationFrame continuation) {
        super(continuation);
        this.owner = syncController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SyncController.observeState(this.owner, this);
    }
}
