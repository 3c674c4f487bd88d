/*
 * Continuation frame for AdFlowEmitter.emit. Resuming it stores the result, marks the label and
 * calls emit again with itself.
 */
package app.selection;

import app.ads.flow.AdFlowEmitter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AdFlowEmitter collector;

    public EmitContinuation(AdFlowEmitter adFlowEmitter, Continuation continuation) {
        super(continuation);
        this.collector = adFlowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumed call so that emit can tell it apart from a first
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
