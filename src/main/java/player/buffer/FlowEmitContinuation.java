/*
 * Continuation that re-enters FlowValueCollector.emit when resumed. It stores the resume result
 * and flags the label so emit can continue its earlier call.
 */
package player.buffer;

import app.ads.flow.FlowValueCollector;

public final class FlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    /**
     * Label word shared with emit; the resume path below sets its sign bit.
     */
    public int state;
    public final FlowValueCollector collector;

    public FlowEmitContinuation(FlowValueCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells emit() that it is being resumed.
        this.state |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
