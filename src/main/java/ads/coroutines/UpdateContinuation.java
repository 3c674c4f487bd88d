/*
 * Resume frame for ConnectionController.awaitConnection: each resume stores the incoming value in
 * result, sets the top bit of label, and re-enters awaitConnection with this frame.
 */
package ads.coroutines;

import app.coroutines.impl.ContinuationFrame;

import app.coroutines.state.CoroutineSingletons;

public final class UpdateContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public final ConnectionController owner;

    public UpdateContinuation(ConnectionController connectionController, ContinuationFrame continuation) {
        super(continuation);
        this.owner = connectionController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ConnectionController.awaitConnection(this.owner, this);
    }
}
