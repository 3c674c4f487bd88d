/*
 * Resumption state for a suspended emit call on AdFlowCollector; it stores the result and
 * re-enters emit with itself.
 */
package ads.player;

import app.ads.flow.AdFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

    public final AdFlowCollector emitter;
    public Object result;
    public int labelState;

    public EmitContinuation(AdFlowCollector emitter, Continuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Setting the sign bit marks the label as resumed, so emit continues from its saved state
        // instead of starting over.
        labelState |= Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}
