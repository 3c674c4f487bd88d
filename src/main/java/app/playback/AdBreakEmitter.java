/*
 * Holds the suspended state of a call to the collector's emit so that call can be resumed. When
 * resumed, invokeSuspend stores the outcome and re-enters emit with null and this object as its
 * continuation.
 */
package app.playback;

import app.ads.flow.AdFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdBreakEmitter extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final AdFlowCollector collector;

    public AdBreakEmitter(AdFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
