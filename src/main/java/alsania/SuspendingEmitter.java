/*
 * Continuation frame that, when resumed, stores the result, flags itself, and calls emit on the
 * wrapped collector with null as the value and itself as the continuation.
 */
package alsania;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingEmitter extends ContinuationImpl {
    public final FlowCollector emitter;
    public Object result;
    public int resultState;

    public SuspendingEmitter(FlowCollector emitter, Continuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit and keeps the rest; for example, 1 becomes 0x80000001.
        this.resultState |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
