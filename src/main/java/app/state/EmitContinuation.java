/*
 * Continuation that lets MultiStepCollector.emit suspend and later resume. result and label hold
 * its saved state between calls.
 */
package app.state;

import kotlin.coroutines.Continuation;

import app.ads.flow.MultiStepCollector;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final MultiStepCollector collector;

    public EmitContinuation(MultiStepCollector multiStepCollector, Continuation continuation) {
        super(continuation);
        this.collector = multiStepCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's top bit before re-entering emit with this continuation.
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
