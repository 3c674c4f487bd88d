/*
 * Holds the suspended state of AdHolder.emit: invokeSuspend stores the resumed result, sets the
 * sign bit of label, and calls emit again with this same continuation.
 */
package app.ads.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation used while {@link AdHolder} emits.
 */
public final class EmitContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final AdHolder collector;

    public EmitContinuation(AdHolder manager, Continuation continuation) {
        super(continuation);

        this.collector = manager;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
